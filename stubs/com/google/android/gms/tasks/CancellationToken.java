// Stand-in for Play services' CancellationToken (the real SDK isn't served here).
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
