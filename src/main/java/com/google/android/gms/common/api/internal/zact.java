package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

/** Sign-in step of a client connection; o hears how the connection ended. */
public class zact {
    /** Hears the outcome of a connection attempt. */
    public interface Callback {
        void zae(ConnectionResult result);
    }

    public Callback o;
}
