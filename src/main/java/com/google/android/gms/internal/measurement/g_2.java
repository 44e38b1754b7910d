package com.google.android.gms.internal.measurement;

/** A script function: a runs it with one argument and gives the scope it ran in. */
public interface g_2 {
    zzg a(zzap argument);
}
