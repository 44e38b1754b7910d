package ua;

import da.ContextElement;

/**
 * A coroutine scope that takes the result of its block.
 */
public abstract class BarrierElement {
    public ContextElement context;

    /** Completes with the block's result; returns the state reached. */
    public abstract Object resume(Object result);
}
