/*
 * Hands a stored typeface to a font callback when run, so the delivery can be queued and run
 * later; without a callback nothing happens.
 */
package a4;

import android.graphics.Typeface;

import y.FontResources;

/**
 * Hands a ready typeface to a font callback.
 */
public final class TypefaceReplyRunnable implements Runnable {
    public final int kind;
    public final FontResources.FontCallback callback;
    public final Typeface typeface;

    public TypefaceReplyRunnable(int kind, FontResources.FontCallback callback, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        if (callback != null) callback.onFontRetrieved(typeface);
    }
}
