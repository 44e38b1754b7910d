package sa;

/**
 * Marker returned while a coroutine still waits for its children.
 */
public final class CoroutinePending {
    public static final Object PENDING = new Object();
}
