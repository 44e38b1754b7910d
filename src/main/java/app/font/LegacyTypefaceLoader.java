/*
 * Chooses the family entry whose weight and italic flag best fit the requested style, then loads
 * that entry's resource file.
 */
package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import provider.FontEntry;
import resources.FontRequestResolver;

/**
 * Loads the family's file closest to the style through a temporary copy.
 */
public class LegacyTypefaceLoader extends TypefaceLoader {
    @Override
    public Typeface createFromRequest(Context context, FontRequestResolver.FontFilesEntry entry, Resources resources, int style) {
        FontEntry best = findBestMatch(style, entry.entries);
        // When no entry matches, null is returned instead of a typeface.
        if (best == null) return null;
        return loadFromResource(context, resources, best.resourceId, best.fileName, style);
    }
}
