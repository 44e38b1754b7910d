package app.version;

import android.content.Context;

/**
 * Version components built from the app's context.
 */
public final class VersionComponents {
    /** Reads one library's version from the context. */
    public interface ContextVersionReader {
        String read(Context context);
    }
}
