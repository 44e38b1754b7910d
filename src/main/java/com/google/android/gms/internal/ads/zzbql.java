package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Receives the load result of a banner ad: failure, error text, or the wrapped ad view. */
public interface zzbql {
    void zzf(AdError error) throws RemoteException;

    void zze(String message) throws RemoteException;

    void zzg(IObjectWrapper view) throws RemoteException;
}
