// Stand-in for the play-services client's connection callbacks (handed to the client).
package unnamed;

public interface Callbacks {
}
