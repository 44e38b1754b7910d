package app.reward;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cn.lorrolix.match3.core.entity.ExplodeInformation;

import app.actor.RolePanel;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.GameContext2;
import app.board.PartnerListener;
import app.debug.DebugLog;
import app.dialog.BoosterDialogViews;

import java.util.List;

/**
 * Partner panel.
 * Fires a partner and then shrinks its view out.
 */
public final class PartnerGroup extends Group implements PartnerListener {
    
    public BoosterDialogViews view;
    
    public RolePanel partner;
    
    /** Game context for this stage. */
    public GameContext2 stage;
    
    /** Current board state. */
    public BoardState state;

    /**
     * Fires the given partner.
     * Its reward elements, if any, are exploded when it finishes; otherwise the game is marked over
     * and elements are dropped.
     */
    @Override
    public final void fire(RolePanel role) {
        DebugLog.info("firePartner() - start");
        List<BoardElement> coins = role.collectTargets();
        Runnable callback;
        final BoardState state = this.state;
        // A null or empty reward list takes the second branch, which ends the game.
        if ((coins != null) && (coins.size() > 0)) {
            // The explode info is built before the role is fed, so the callback explodes exactly
            // these coins.
            ExplodeInformation info = state.addExplodeInfo(null, coins, true);
            final ExplodeInformation report = info;
            callback = new Runnable() {
                @Override
                public final void run() {
                    PartnerGroup group = PartnerGroup.this;
                    group.state.started = true;
                    DebugLog.info("firePartner() - finished  1");
                    ((GameBoard)group.stage.getStageHolder()).moveChecker.explode2(report);
                }
            };
        } else {
            callback = new Runnable() {
                @Override
                public final void run() {
                    PartnerGroup group = PartnerGroup.this;
                    group.state.started = true;
                    DebugLog.info("firePartner() - finished  2");
                    // Without rewards the game is flagged over before the drop runs.
                    group.state.gameOver = true;
                    ((GameBoard)group.stage.getStageHolder()).elementDropper.checkDropFinished();
                }
            };
        }
        // Cleared before feedRole: if the callback ran at once, a later clear would undo its
        // started = true.
        state.started = false;
        role.feedRole(callback);
        // The panel shrinks right away, without waiting for the partner to finish.
        this.shrinkOut();
    }

    /**
     * Makes the partner's group visible, then shrinks the panel view to (0,0) scale and hides it.
     */
    public final void shrinkOut() {
        // Clearing actions first keeps two shrink sequences from overlapping; the view ends at
        // zero scale and invisible, so it must be rescaled to show again.
        BoosterDialogViews views = this.view;
        ((Group)views.skillReadyGroup).clearActions();
        ((Group)this.partner.widgets.progressGroup).setVisible(true);
        ((Group)views.skillReadyGroup).addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.2f), Actions.visible(false)));
    }
}
