package e0;

import pool.Consumer;

/**
 * Passes a shared fetch's result to one waiting request.
 */
public final class TypefaceFetchCallback implements Consumer<TypefaceFontProvider.TypefaceResult> {
    public final ResultDispatcher dispatcher;

    public TypefaceFetchCallback(ResultDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void accept(TypefaceFontProvider.TypefaceResult result) {
        dispatcher.onResult(result);
    }
}
