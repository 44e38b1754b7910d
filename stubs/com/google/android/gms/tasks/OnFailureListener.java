// Stand-in for Play services' OnFailureListener (the real SDK isn't served here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
