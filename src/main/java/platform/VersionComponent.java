package platform;

import android.content.Context;

/** A library version entry read from the running app. */
public final class VersionComponent {
    /** Reads the entry's value from the app. */
    public interface Extractor {
        String getInstallerName(Context context);
    }
}
