// Stand-in for Play services' RemoteCall (the real SDK isn't served here): a call on a connected client that completes the given TaskCompletionSource.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface RemoteCall<A, S> {
    void accept(A client, S completionSource) throws RemoteException;
}
