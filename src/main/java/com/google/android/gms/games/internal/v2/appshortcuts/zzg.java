package com.google.android.gms.games.internal.v2.appshortcuts;

/** Base of the app-shortcuts clients; zzc is called once the client is set up and does nothing here. */
public class zzg {
    public void zzc() {
    }
}
