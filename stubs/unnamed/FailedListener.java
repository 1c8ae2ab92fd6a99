// Stand-in for the play-services client's connection-failed listener (handed to the client).
package unnamed;

public interface FailedListener {
}
