// Stand-in for Google Mobile Ads' LoadAdError (the real SDK isn't served here): an ad failed to load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
