// Stand-in for a Play services API client connection (the real SDK isn't served here): d runs its pending step, called with u held.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class b_2 {
    public final Lock u = new ReentrantLock();
    public Runnable pending;

    public static void d(b_2 client) {
        Runnable step = client.pending;
        client.pending = null;
        if (step != null) {
            step.run();
        }
    }
}
