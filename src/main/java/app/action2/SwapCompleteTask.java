package app.action2;

import java.util.Map;

import app.board.BoardElement;

/** Run when one swap of a batch ends; the batch's callback runs after the last one (index counts from 1). */
public final class SwapCompleteTask implements Runnable {
    public final BoardElement element;
    public final int index;
    public final Map<BoardElement, BoardElement> swaps;
    public final Runnable callback;

    public SwapCompleteTask(BoardElement element, int index, Map<BoardElement, BoardElement> swaps, Runnable callback) {
        this.element = element;
        this.index = index;
        this.swaps = swaps;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (index == swaps.size() && callback != null) callback.run();
    }
}
