// Stand-in for an ads SDK's holder of cached ad responses, one per context.
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class CacheOwner {
    private final Map<Context, CacheEntry> cache = new WeakHashMap<>();

    public static Map<Context, CacheEntry> getCache(CacheOwner owner) {
        return owner.cache;
    }
}
