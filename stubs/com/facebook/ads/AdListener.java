// Stand-in for the Audience Network SDK's AdListener (com.facebook.ads.AdListener): the stand-in ads only
// ever report an error, so that is its one member.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);
}
