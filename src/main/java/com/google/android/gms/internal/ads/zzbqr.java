package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

/** Receives the load result of a native ad: failure, error text, or the mapped ad. */
public interface zzbqr {
    void zzf(AdError error) throws RemoteException;

    void zze(String message) throws RemoteException;

    void zzg(zzbqf ad) throws RemoteException;
}
