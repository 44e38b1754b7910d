package com.google.android.gms.internal.measurement;

import java.util.List;

/** Argument checks of the measurement rule engine. */
public final class zzh {

    /** Throws unless the command got exactly count arguments. */
    public static void zzh(String command, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %d parameters found %d", command, count, args.size()));
        }
    }
}
