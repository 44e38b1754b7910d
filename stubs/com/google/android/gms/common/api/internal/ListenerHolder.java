// Stand-in for Play services' ListenerHolder (the real SDK isn't served here): holds a listener and the key that names it.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
    private final ListenerKey<L> key;

    /**
     * Play services also passes a Looper or Executor here and can notify or clear the listener;
     * this stub holds only the key.
     */
    public ListenerHolder(L listener, String listenerType) {
        this.key = new ListenerKey<>(listener, listenerType);
    }

    public ListenerKey<L> getListenerKey() {
        return key;
    }

    public static final class ListenerKey<L> {
        private final L listener;
        private final String listenerType;

        public ListenerKey(L listener, String listenerType) {
            this.listener = listener;
            this.listenerType = listenerType;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ListenerKey)) return false;
            ListenerKey<?> other = (ListenerKey<?>) o;
            return listener == other.listener && listenerType.equals(other.listenerType);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + listenerType.hashCode();
        }
    }
}
