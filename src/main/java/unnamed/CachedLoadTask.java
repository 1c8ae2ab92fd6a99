/*
 * Fetches an ad response as a Callable. When reuse is enabled and the cached response is fresh
 * enough, the fetch is seeded with it. The new result is then stored in the owner's cache under
 * the context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CachedLoadTask implements Callable {
    public final CacheOwner owner;
    public final Context context;


    public CachedLoadTask(CacheOwner owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object call() {
        AdResponse response;

     // Check if we have a cached response
        CacheEntry entry = CacheOwner.getCache(owner).get(this.context);
        // An entry is stale once timestamp plus max age is below now: timestamp 1000, max age 500,
        // now 1600 gives 1500 < 1600, so it is stale and a plain fetch runs.
        if (entry != null && !(entry.timestamp + ConfigManager.getInstance().get(ConfigKeys.CACHE_MAX_AGE).longValue() < Clock.getInstance().now()) && ConfigManager.getInstance().get(ConfigKeys.CACHE_REUSE_ENABLED).booleanValue()) {
                response = new AdFetcher(this.context, entry.response).fetch();
        } else {
            response = new AdFetcher(this.context).fetch();
        }

        // The cache is overwritten after every call, including a plain fetch, so the timestamp
        // restarts from this response.
        CacheOwner.getCache(owner).put(this.context,new CacheEntry(owner, response));
        return response;
    }
}
