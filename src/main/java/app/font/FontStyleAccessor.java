package app.font;

import provider.FontEntry;

/**
 * Weight and italic flag of a font file entry.
 */
public final class FontStyleAccessor implements TypefaceLoader.StyleAccessor<FontEntry> {
    @Override
    public int getWeight(FontEntry entry) {
        return entry.weight;
    }

    @Override
    public boolean isItalic(FontEntry entry) {
        return entry.italic;
    }
}
