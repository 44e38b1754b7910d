package com.google.android.gms.internal.ads;

/**
 * A pool of at most maxSize released instances: a() takes one (null when empty), b() gives one
 * back (false when full; throws when it is already in the pool).
 */
public class ai<T> {
    private final Object[] pool;
    private int size;

    public ai(int maxSize) {
        if (maxSize <= 0) throw new IllegalArgumentException("The max pool size must be > 0");
        pool = new Object[maxSize];
    }

    @SuppressWarnings("unchecked")
    public T a() {
        if (size == 0) return null;
        T instance = (T) pool[--size];
        pool[size] = null;
        return instance;
    }

    public boolean b(T instance) {
        for (int i = 0; i < size; i++) {
            if (pool[i] == instance) throw new IllegalStateException("Already in the pool!");
        }
        if (size == pool.length) return false;
        pool[size++] = instance;
        return true;
    }
}
