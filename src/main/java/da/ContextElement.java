package da;

/**
 * Context a coroutine runs in.
 */
public interface ContextElement {
}
