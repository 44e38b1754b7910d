// Stand-in for Play services' OnCanceledListener (the real SDK isn't served here).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
