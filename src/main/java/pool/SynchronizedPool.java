/*
 * Extends ai with one lock object. The a and b overrides call the superclass versions inside a
 * synchronized block on that lock, so calls from different threads run one at a time.
 */
package pool;

import com.google.android.gms.internal.ads.ai;

public final class SynchronizedPool<T> extends ai<T> {
    /**
     * The monitor shared by both overrides, so a and b never run at the same time.
     */
    public final Object lock = new Object();
    public SynchronizedPool() {
        super(12);
    }

    @Override
    public final T a() {
        Object monitor = this.lock;
        synchronized(monitor) {
            Object item = (T)super.a();
            return (T)item;
        }
    }


    @Override
    public final boolean b(T instance) {
        Object monitor = this.lock;
        synchronized(monitor) {
            boolean released = super.b(instance);
            return released;
        }
    }
}
