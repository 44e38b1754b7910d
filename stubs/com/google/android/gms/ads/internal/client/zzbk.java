// Stand-in for Google Mobile Ads' internal ad listener zzbk (the real SDK isn't served here): told the outcome of an ad load.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzbk {
    /** The ad failed to load with this error code. */
    void zze(int errorCode) throws RemoteException;
}
