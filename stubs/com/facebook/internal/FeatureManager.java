// Stand-in for the Facebook SDK's FeatureManager (the real SDK isn't served here): no gatekeeper server answers, so each feature keeps the SDK's default, off.
package com.facebook.internal;

public final class FeatureManager {
    private FeatureManager() {
    }

    /** Tells the callback whether the feature is enabled. */
    public static void a(a_2 callback, Feature feature) {
        callback.c(feature.enabledByDefault);
    }

    /** Receives a feature's enabled state. */
    public interface a_2 {
        void c(boolean enabled);
    }

    public enum Feature {
        CrashReport(false),
        ErrorReport(false),
        AnrReport(false);

        final boolean enabledByDefault;

        Feature(boolean enabledByDefault) {
            this.enabledByDefault = enabledByDefault;
        }
    }
}
