// Stand-in for Google Mobile Ads' AdRequest (the real SDK isn't served here): a request for one ad; the stand-in carries no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
