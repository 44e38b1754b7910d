package app.input;

import app.board.BoardElement;

/**
 * Handles a tap on a board element.
 */
public interface TouchActionHandler {
    void onTouch(BoardElement element);
}
