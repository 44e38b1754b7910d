package resources;

import com.google.android.gms.internal.ads.bc;

import provider.FontEntry;

/**
 * What a font family resource asks for: a downloadable font from a provider, or font files.
 */
public final class FontRequestResolver {
    /** One family entry of a font resource. */
    public interface FamilyEntry {
    }

    /** A font fetched from a font provider; fetchStrategy 0 blocks, timeout -1 waits forever. */
    public static final class ProviderEntry implements FamilyEntry {
        public final bc request;
        public final int fetchStrategy;
        public final int timeout;
        public final String systemFontFamilyName;

        public ProviderEntry(bc request, int fetchStrategy, int timeout, String systemFontFamilyName) {
            this.request = request;
            this.fetchStrategy = fetchStrategy;
            this.timeout = timeout;
            this.systemFontFamilyName = systemFontFamilyName;
        }
    }

    /** Font files in the app's resources. */
    public static final class FontFilesEntry implements FamilyEntry {
        public final FontEntry[] entries;

        public FontFilesEntry(FontEntry[] entries) {
            this.entries = entries;
        }
    }
}
