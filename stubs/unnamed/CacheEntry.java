// Stand-in for an ads SDK's cache entry: a response and when it was stored.
package unnamed;

public class CacheEntry {
    public final long timestamp;
    public final AdResponse response;

    public CacheEntry(CacheOwner owner, AdResponse response) {
        this.timestamp = Clock.getInstance().now();
        this.response = response;
    }
}
