// Stand-in for the Audience Network SDK's native ad (com.facebook.ads.NativeAd); see NativeAdBase.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
