/*
 * Builds a typeface from one font resource. The entry closest to the requested style is copied
 * into a temporary file, and the platform builder reads that file with the entry's weight, italic
 * flag, collection index and variation settings. A missing match, a missing temp file, a failed
 * copy or a runtime error in the builder all yield null.
 */
package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;

import provider.FontEntry;
import resources.FontRequestResolver;

/**
 * Android 8+: builds the typeface from a temporary copy with the file's weight, italic flag,
 * collection index and variation settings.
 */
public class TypefaceLoaderApi26 extends TypefaceLoader {
    @Override
    public Typeface createFromRequest(Context context, FontRequestResolver.FontFilesEntry entry, Resources resources, int style) {
        FontEntry best = findBestMatch(style, entry.entries);
        if (best == null) return null;
        File file = SessionConfig.createTempFile(context);
        if (file == null) return null;
        try {
            if (!SessionConfig.copyResourceToFile(file, resources, best.resourceId)) return null;
            return new Typeface.Builder(file).setWeight(best.weight).setItalic(best.italic).setTtcIndex(best.ttcIndex)
                    .setFontVariationSettings(best.variationSettings).build();
        } catch (RuntimeException e) {
            return null;
        } finally {
            // This runs on every path once the temporary file exists, so a failed copy or build
            // leaves no file behind; it runs only after build() has returned.
            file.delete();
        }
    }
}
