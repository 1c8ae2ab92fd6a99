// Stand-in for the Audience Network SDK's base of its native ads (com.facebook.ads.NativeAdBase): there is no ad server here,
// so every load ends in the listener's error (no fill), posted on the main thread; after destroy() nothing is told.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdBase implements Ad {
    private AdListener listener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
