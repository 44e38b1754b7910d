// Stand-in for Play services' OnCompleteListener (the real SDK isn't served here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
