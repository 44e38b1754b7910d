// Stand-in for Play services' OnTokenCanceledListener (the real SDK isn't served here).
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
