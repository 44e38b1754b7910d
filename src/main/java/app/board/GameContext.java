/*
 * Holds the collaborators of one running level and exposes each one to board code through
 * GameContext2 accessors. Each accessor returns a field typed as a different interface: ui as
 * BoardEffects, game as StageHolder, model as MessageQueue, and so on. All fields must be assigned
 * before init or any accessor is used. init starts the intro chain: after a one-second delay
 * ShowSequence runs, and it ends by running WinStreakStarter.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.reward.BoosterPanel;
import app.reward.DialogGroup;
import app.reward.GameBoard;
import app.reward.GameHudPanel;
import app.reward.GameResultHandler;
import app.reward.PartnerGroup;

public final class GameContext implements GameContext2 {

    public BoardState level;

    public GameBoard game;

    public DialogGroup model;

    public PartnerGroup view;

    public GameHudPanel ui;

    public GameResultHandler popups;

    public BoosterPanel dialogs;

    public Stage stage;

    @Override
    public BoardEffects getEffects() {
        return ui;
    }

    @Override
    public StageHolder getStageHolder() {
        return game;
    }

    @Override
    public MessageQueue getMessages() {
        return model;
    }

    @Override
    public PartnerListener getFrames() {
        return view;
    }

    @Override
    public StepListener getListener() {
        return popups;
    }

    @Override
    public CoverView getView() {
        return dialogs;
    }

    @Override
    public BoardState getBoard() {
        return level;
    }

    @Override
    public void init() {
        // The starter is built first so ShowSequence can run it as its final step once the intro
        // and any add-moves displays finish.
        WinStreakStarter starter = new WinStreakStarter(this);

        ShowSequence sequence = new ShowSequence(this, starter);
        game.addAction(Actions.sequence(Actions.delay(1), Actions.run(sequence)));
    }

    @Override
    public Stage getStage() {
        return stage;
    }
}
