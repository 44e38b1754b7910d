// Stand-in for the User Messaging Platform's ConsentRequestParameters (the real SDK isn't served here): the settings of a consent update; the stand-in carries none.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
