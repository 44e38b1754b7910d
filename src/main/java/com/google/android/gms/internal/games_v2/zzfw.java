/*
 * Collects items in insertion order through chained zza calls, then zzb hands them to a zzfz.
 */
package com.google.android.gms.internal.games_v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items for an unmodifiable list.
 */
public final class zzfw<E> {
    private final List<E> items = new ArrayList<>();

    public zzfw<E> zza(E item) {
        items.add(item);
        return this;
    }

    /**
     * Each call builds a separate snapshot, so items added later never reach lists already built.
     */
    public zzfz<E> zzb() {
        return new zzfz<>(items);
    }
}
