// Stand-in for Gson's constructor registry (handed to ArrayDequeFactory, which keeps it only).
package unnamed;

public class ConstructorProvider {
}
