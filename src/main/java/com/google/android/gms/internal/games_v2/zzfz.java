/*
 * Serves get and size from a private copy; AbstractList's own add, set and remove throw, so
 * callers cannot change it.
 */
package com.google.android.gms.internal.games_v2;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * An unmodifiable list built by zzfw.
 */
public final class zzfz<E> extends AbstractList<E> {
    private final List<E> items;

    /**
     * Copying here keeps later zza calls on the builder out of this list.
     */
    zzfz(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
