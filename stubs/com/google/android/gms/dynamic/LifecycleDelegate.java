// Stand-in for Play services' LifecycleDelegate (the real SDK isn't served here): the object a DeferredLifecycleHelper forwards lifecycle calls to.
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
