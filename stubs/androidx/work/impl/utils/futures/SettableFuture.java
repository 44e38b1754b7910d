// Stand-in for androidx.work's SettableFuture (served only as an AAR we can't reach): a future completed by a value or by another future.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture<V> extends AbstractFuture<V> {
    /** Completes with the value. */
    public boolean i(V value) {
        return set(value);
    }

    /** Completes as the given future completes. */
    public boolean k(ListenableFuture<? extends V> future) {
        return setFuture(future);
    }
}
