package match.scoring;

import app.board.BoardElement;

/**
 * Gives the score value of a single board element.
 */
public interface Scorer {
    int scoreTile(BoardElement item);
}
