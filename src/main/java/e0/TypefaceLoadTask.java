/*
 * Carries the key, context, request and style of one font load so an executor can run it later;
 * call passes them unchanged to TypefaceFontProvider.loadFontSync and returns its result, cached
 * or freshly fetched.
 */
package e0;

import android.content.Context;

import com.google.android.gms.internal.ads.bc;

import java.util.concurrent.Callable;

/**
 * Fetches one downloadable font off the calling thread.
 */
public final class TypefaceLoadTask implements Callable<TypefaceFontProvider.TypefaceResult> {
    public final String key;
    public final Context context;
    public final bc request;
    public final int style;

    public TypefaceLoadTask(String key, Context context, bc request, int style) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public TypefaceFontProvider.TypefaceResult call() {
        return TypefaceFontProvider.loadFontSync(key, context, request, style);
    }
}
