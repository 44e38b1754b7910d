package sa;

/**
 * A coroutine result that ended with a failure.
 */
public class GetUserCallback {
    public final Throwable cause;
    public final boolean handled;

    public GetUserCallback(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
