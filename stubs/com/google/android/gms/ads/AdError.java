// Stand-in for Google Mobile Ads' AdError (the real SDK isn't served here): code, message and domain of an ad failure.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    /** The form handed on to the ad callbacks; the stand-in has no separate wire form, so it is this error. */
    public AdError zza() {
        return this;
    }
}
