// Stand-in for Play services' OnDelegateCreatedListener (the real SDK isn't served here).
package com.google.android.gms.dynamic;

public interface OnDelegateCreatedListener<T extends LifecycleDelegate> {
    void onDelegateCreated(T delegate);
}
