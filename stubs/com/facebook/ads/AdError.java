// Stand-in for the Audience Network SDK's AdError (com.facebook.ads.AdError): no ad server is reached here,
// so the one error there is is "no fill".
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
