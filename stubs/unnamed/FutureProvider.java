// Stand-in for an ads SDK type handed to a SettableFuture's constructor (not kept).
package unnamed;

public class FutureProvider {
}
