// Stand-in for Play services' OnSuccessListener (the real SDK isn't served here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
