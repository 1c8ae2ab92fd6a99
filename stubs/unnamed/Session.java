// Stand-in for an ads SDK type handed to ResultCallbackBinding's constructor (not kept).
package unnamed;

public class Session {
}
