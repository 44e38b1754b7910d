package la;

/**
 * A block run with a receiver and the coroutine it completes.
 */
public interface ScreenContext {
    Object invoke(Object receiver, Object completion);
}
