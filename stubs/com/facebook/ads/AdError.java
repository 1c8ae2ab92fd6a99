// Stand-in for the Audience Network SDK's AdError (com.facebook.ads.AdError): no ad server is reached here,
// so the one error there is is "no fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
