package app.ads2;

import android.adservices.common.AdTechIdentifier;

/**
 * Utility class for common AdTech related needs.
 */
public final class AdTechUtils {
    public static void warmUp() {
    }
    /**
     * Identifier is built from a fixed domain string.
     */
    public static AdTechIdentifier getFacebookAdTechId() {
        return AdTechIdentifier.fromString("facebook.com");
    }
}
