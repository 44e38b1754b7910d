package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/** Client of a cache service call: an error, a descriptor, or a descriptor with its request. */
public interface zzbuq {
    void zze(String error) throws RemoteException;

    void zzf(ParcelFileDescriptor descriptor) throws RemoteException;

    void zzg(ParcelFileDescriptor descriptor, zzbuy request) throws RemoteException;
}
