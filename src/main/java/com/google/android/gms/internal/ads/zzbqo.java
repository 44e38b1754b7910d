package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;

/** Receives the load result of an interstitial ad: failure, error text, or loaded. */
public interface zzbqo {
    void zzf(AdError error) throws RemoteException;

    void zze(String message) throws RemoteException;

    void zzg() throws RemoteException;
}
