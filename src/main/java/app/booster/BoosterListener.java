package app.booster;

import app.board.BoardElement;

/**
 * Receives the steps of using a booster on the board: selection start, use on a tile, selection end.
 */
public interface BoosterListener {
    void onSelectionStart(String code);

    void onBoosterUsed(BoardElement tile, String code);

    void onSelectionEnd(String code);
}
