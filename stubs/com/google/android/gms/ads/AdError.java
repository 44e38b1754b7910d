// Stand-in for Google Mobile Ads' AdError (the real SDK isn't served here): the message of an ad failure.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The form handed on to the ad callbacks; the stand-in has no separate wire form, so it is this error. */
    public AdError zza() {
        return this;
    }
}
