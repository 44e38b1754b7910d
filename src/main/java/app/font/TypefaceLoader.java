/*
 * Builds Android Typeface objects by copying a font resource or stream into a temporary file and
 * loading from that file. It also picks the closest font entry for a requested style. Both loaders
 * return null when the temp file cannot be made, the copy fails or loading throws a
 * RuntimeException, and they delete the temp file afterwards.
 */
package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.InputStream;

import provider.FontEntry;
import resources.FontRequestResolver;

public class TypefaceLoader {
    public TypefaceLoader() {
        new ConcurrentHashMap<>();
    }

    public interface StyleAccessor<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }

    public Typeface loadFromResource(Context context, Resources resources, int id, String path, int style) {
        File tempFile = SessionConfig.createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (SessionConfig.copyResourceToFile(tempFile, resources, id)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // This runs on every path once the file exists, including failed copies and
            // exceptions.
            tempFile.delete();
        }
    }

    public Typeface loadFromStream(Context context, InputStream inputStream) {
        File tempFile = SessionConfig.createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (SessionConfig.copyStreamToFile(tempFile, inputStream)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public Typeface createFromRequest(Context context, FontRequestResolver.FontFilesEntry fontRequest, Resources resources, int id) {
        throw null;
    }

    public FontEntry findBestMatch(int style, FontEntry[] fonts) {
        StyleAccessor<FontEntry> fontStyleAccessor = new FontStyleAccessor();
        // The 1 bit of style asks for bold (700) and the 2 bit asks for italic; otherwise the
        // target weight is 400.
        int targetWeight = 400;
        if ((style & 1) != 0) {
            targetWeight = 700;
        }
        boolean italic = (style & 2) != 0;
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry candidate : fonts) {
            // Weight distance counts double and an italic mismatch adds 1, so italic only breaks
            // ties in weight; for style 3, weight 600 upright scores 201 and weight 700 italic
            // scores 0.
            int score = (Math.abs(fontStyleAccessor.getWeight(candidate) - targetWeight) * 2) + (fontStyleAccessor.isItalic(candidate) == italic ? 0 : 1);
            // The strict comparison keeps the earliest of tied entries, and an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromFonts(Context context, FontEntry[] fonts, int style) {
        throw null;
    }
}
