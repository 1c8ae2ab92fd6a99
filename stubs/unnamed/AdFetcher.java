// Stand-in for an ads SDK's response fetcher. There is no ad service: a fetch seeded with a cached
// response gives that response back, any other fetch gives a new empty response.
package unnamed;

import android.content.Context;

public class AdFetcher {
    private final AdResponse cached;

    public AdFetcher(Context context) {
        this(context, null);
    }

    public AdFetcher(Context context, AdResponse cached) {
        this.cached = cached;
    }

    public AdResponse fetch() {
        return cached != null ? cached : new AdResponse();
    }
}
