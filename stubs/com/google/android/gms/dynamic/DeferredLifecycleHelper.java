// Stand-in for Play services' DeferredLifecycleHelper (the real SDK isn't served here): queues lifecycle actions until its delegate exists.
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    /** The delegate, once created. */
    public T a;
    /** State saved before the delegate existed. */
    public Bundle b;
    /** Actions waiting for the delegate. */
    public final LinkedList<Object> c = new LinkedList<>();
}
