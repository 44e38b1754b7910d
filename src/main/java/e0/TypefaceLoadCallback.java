/*
 * Finishes a shared fetch for one key. The waiting consumers are removed from pendingReplies under
 * the provider lock, and then each receives the same result, in list order, outside the lock.
 */
package e0;

import java.util.ArrayList;

import pool.Consumer;

/**
 * Ends a shared fetch: every request waiting on the key gets the result.
 */
public final class TypefaceLoadCallback implements Consumer<TypefaceFontProvider.TypefaceResult> {
    public final String key;

    public TypefaceLoadCallback(String key) {
        this.key = key;
    }

    @Override
    public void accept(TypefaceFontProvider.TypefaceResult result) {
        ArrayList<Consumer<TypefaceFontProvider.TypefaceResult>> replies;
        synchronized (TypefaceFontProvider.lock) {
            replies = TypefaceFontProvider.pendingReplies.remove(key);
        }
        // Null when no consumer waits, as on a second call for the same key.
        if (replies == null) return;
        for (Consumer<TypefaceFontProvider.TypefaceResult> reply : replies) reply.accept(result);
    }
}
