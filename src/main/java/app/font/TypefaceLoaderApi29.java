package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;

import java.io.IOException;

import provider.FontEntry;
import resources.FontRequestResolver;

/**
 * Android 10+: puts every file of the family in one font family and lets the platform pick the
 * closest to the style.
 */
public class TypefaceLoaderApi29 extends TypefaceLoader {
    @Override
    public Typeface createFromRequest(Context context, FontRequestResolver.FontFilesEntry entry, Resources resources, int style) {
        FontFamily.Builder family = null;
        for (FontEntry e : entry.entries) {
            try {
                Font font = new Font.Builder(resources, e.resourceId).setWeight(e.weight)
                        .setSlant(e.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(e.ttcIndex).setFontVariationSettings(e.variationSettings).build();
                if (family == null) family = new FontFamily.Builder(font);
                else family.addFont(font);
            } catch (IOException | IllegalArgumentException ignored) {
                // A file that cannot be read is left out of the family.
            }
        }
        if (family == null) return null;
        FontStyle wanted = new FontStyle((style & 1) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & 2) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(family.build()).setStyle(wanted).build();
    }
}
