package com.google.android.gms.common.api.internal;

/** A client connection of the API manager; f resumes it after a pause. */
public class zabq {
    public boolean paused;

    public void f() {
        paused = false;
    }
}
