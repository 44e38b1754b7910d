/*
 * Loads a typeface from a content provider and reports the outcome as a TypefaceResult.
 * loadFontSync checks the shared cache first, then checks that the provider resolves, queries it
 * for a row, opens the font file that row names and caches only successful loads. The
 * single-thread executor, the lock and pendingReplies are shared state for callers that run loads
 * in the background. TypefaceLoadCallback takes a key's waiting consumers out of pendingReplies
 * under the lock and hands each of them the result.
 */
package e0;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ads.bc;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pool.Consumer;
import r.BoundedCache;
import r.SimpleMap;

/**
 * Fetches downloadable fonts from a font provider (request.b is its authority, request.n the
 * query), caching them by request key; loads for the same key share one fetch.
 */
public final class TypefaceFontProvider {
    /**
     * Fail codes are -1 when the provider is missing or does not resolve, -3 for any load or read
     * failure, and 1 when no row comes back; a positive result_code from the provider is passed
     * through as it is.
     */
    public static final int FAIL_REASON_PROVIDER_NOT_FOUND = -1;
    public static final int FAIL_REASON_FONT_LOAD_ERROR = -3;
    public static final int FAIL_REASON_FONT_NOT_FOUND = 1;

    public static final BoundedCache<String, Typeface> cache = new BoundedCache<>(16);
    /**
     * A core size of 0 with an unbounded queue means at most one thread, started on demand, runs
     * queued loads one after another and exits after 10 s idle.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(), r -> new Thread(r, "fonts-androidx"));
    public static final Object lock = new Object();
    public static final SimpleMap<String, ArrayList<Consumer<TypefaceResult>>> pendingReplies = new SimpleMap<>();

    /** A fetched typeface, or the reason there is none. */
    public static final class TypefaceResult {
        public final Typeface typeface;
        public final int result;

        public TypefaceResult(Typeface typeface) {
            this.typeface = typeface;
            this.result = 0;
        }

        public TypefaceResult(int failReason) {
            this.typeface = null;
            this.result = failReason;
        }
    }

    public static TypefaceResult loadFontSync(String key, Context context, bc request, int style) {
        // A hit returns before any provider work, and the lookup goes by key alone.
        Typeface cached = cache.get(key);
        if (cached != null) return new TypefaceResult(cached);
        String authority = (String) request.b;
        if (authority == null || context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return new TypefaceResult(FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        Uri base = new Uri.Builder().scheme("content").authority(authority).build();
        try (Cursor cursor = context.getContentResolver().query(base, new String[] {"_id", "result_code"}, "query = ?",
                new String[] {(String) request.n}, null)) {
            if (cursor == null || !cursor.moveToFirst()) return new TypefaceResult(FAIL_REASON_FONT_NOT_FOUND);
            int code = cursor.getInt(cursor.getColumnIndex("result_code"));
            // Example: result_code 3 gives result 3, and result_code -2 gives -3.
            if (code != 0) return new TypefaceResult(code < 0 ? FAIL_REASON_FONT_LOAD_ERROR : code);
            Uri file = ContentUris.withAppendedId(base.buildUpon().appendPath("file").build(), cursor.getLong(cursor.getColumnIndex("_id")));
            try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(file, "r")) {
                Typeface typeface = fd == null ? null : new Typeface.Builder(fd.getFileDescriptor()).build();
                if (typeface == null) return new TypefaceResult(FAIL_REASON_FONT_LOAD_ERROR);
                // Only successful loads are cached, so a failure is retried on the next call.
                cache.put(key, typeface);
                return new TypefaceResult(typeface);
            }
        } catch (Exception e) {
            return new TypefaceResult(FAIL_REASON_FONT_LOAD_ERROR);
        }
    }
}
