package com.google.android.gms.internal.ads;

import android.view.View;

/** Shows a native ad's content in its view. */
public interface zzdhl {
    int zzc = 0;

    void d(View view, zzeca content);
}
