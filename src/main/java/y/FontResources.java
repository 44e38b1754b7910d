package y;

import android.graphics.Typeface;

/**
 * Font resource callbacks.
 */
public final class FontResources {
    /** Told when a requested font is ready or could not be had. */
    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);
    }
}
