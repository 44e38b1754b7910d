/*
 * Drives tutorial help on the board. showHelp creates a HelpContainer when the current goal has
 * help, centres it on the stage and limits the allowed points to the first help position.
 * setHelpPositions turns help positions into board grid points, and disableHelp or the skip
 * callback clears them. allowedPoints and helpContainer live on the shared BoardState.
 */
package app.match.logic;

import app.board.BoardState;
import app.reward.GameBoard;

import cn.lorrolix.match3.help.HelpContainer;
import cn.lorrolix.match3.help.Pos;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

public final class HelpController {
    public BoardState model;
    public GameBoard view;

    /**
     * Pos values are offsets from the board's minimum corner: with minX 2 and minY 1, Pos(0,3)
     * becomes grid point (2,4). An empty array stores null, not an empty list.
     */
    public void setHelpPositions(Pos[] positions) {
        if (positions.length > 0) {
            ArrayList points = new ArrayList();
            for (Pos pos : positions) {
                points.add(new GridPoint2(pos.getPosX() + this.model.minX, pos.getPosY() + this.model.minY));
            }
            this.model.allowedPoints = points;
            return;
        }
        this.model.allowedPoints = null;
    }

    public final void disableHelp() {
        // Does nothing when no help container is active, and allowedPoints is then left as it is.
        if (this.model.helpContainer != null) {
            this.model.helpContainer.disableCurrHelp();
            this.model.allowedPoints = null;
        }
    }

    /**
     * Help is shown only if the current goal has one. Skipping finishes it, calls
     * setParallel(true) and clears the help container and allowed points. Showing it calls
     * setParallel(false).
     */
    public final void showHelp() {
        if (HelpContainer.hasHelp(this.model.goalState.startCount)) {
            HelpContainer helpContainer = new HelpContainer(this.model);
            // A final alias, so the skip callback finishes this exact container.
            final HelpContainer helpContainer2 = helpContainer;
            helpContainer.setSkipCallback(new Runnable() {

                @Override
                public void run() {
                    helpContainer2.finishHelp();
                    HelpController.this.model.setParallel(true);
                    HelpController.this.model.helpContainer = null;
                    HelpController.this.model.allowedPoints = null;
                }
            });
            this.model.helpContainer = helpContainer;
            Stage stage = this.view.getStage();
            // Centres the container on the stage: on an 800-wide stage, a 600-wide container gets
            // x = 100.
            helpContainer.setPosition(
                (stage.getWidth() - helpContainer.getWidth()) / 2.0f,
                (stage.getHeight() - helpContainer.getHeight()) / 2.0f
            );
            stage.addActor(helpContainer);
            // The first help step is shown at once, and its single position becomes the list of
            // allowed points.
            if (helpContainer.hasNext()) {
                this.setHelpPositions(new Pos[]{helpContainer.showNext()});
            }
            this.model.setParallel(false);
        }
    }
}
