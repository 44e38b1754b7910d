package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/** Immutable list helpers of the billing client. */
public final class zzbt {

    /** The empty list. */
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
