/*
 * The board's collaborators, reached through one context. getFlow builds a new GameFlow around the
 * listener on every call, and getMusic returns such a fresh flow as well.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface GameContext2 {
    PartnerListener getFrames();

    StepListener getListener();

    CoverView getView();

    BoardState getBoard();

    StageHolder getStageHolder();

    BoardEffects getEffects();

    MessageQueue getMessages();

    Stage getStage();

    void init();

    default GameFlow getFlow() { return new GameFlow(getListener()); }
    default GameFlow getMusic() { return getFlow(); }
}
