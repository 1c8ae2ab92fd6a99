// Stand-in for the Audience Network SDK's Ad interface (com.facebook.ads.Ad): the ad an ad listener is told about.
package com.facebook.ads;

public interface Ad {
}
