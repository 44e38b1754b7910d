package match.scoring;

import app.board.BoardElement;

/**
 * A scorer that adds a fixed bonus for elements that still count toward an unfinished goal.
 */
public interface BonusScorer extends Scorer {
    boolean isBonusTile(BoardElement item);

    int getBonusValue();
}
