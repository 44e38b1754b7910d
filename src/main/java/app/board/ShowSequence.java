/*
 * Runs the level intro as a chain of callbacks. It first asks the board to scroll during refill.
 * When that finishes, it reveals the partner and the end-point and drop layers. Then, unless
 * autoplay is on, it shows add-moves displays before calling onDone. With autoplay enabled, a
 * screen task is queued instead and onDone is not called from this chain. The VIP flag decides
 * whether one extra single-move display follows.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.actor.RolePanel;
import app.autoplay.AutoPlayManager;
import app.battle.model.ScreenActionTask;
import app.battle.model.UiUpdateTask;
import app.core.VipManager;
import app.pk.dialog.DispatchRunnable;
import app.reward.GameBoard;
import app.reward.PartnerGroup;

public final class ShowSequence implements Runnable {

    public final Runnable onDone;

    public final GameContext context;

    public ShowSequence(GameContext ctx, WinStreakStarter onDone) {
        this.context = ctx;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        // Passing the callback defers everything else until the board's refill scroll completes.
        context.game.scrollWhenRefill(new ShowSequenceCallback(this));
    }

    public static final class ShowSequenceCallback implements Runnable {

        public final ShowSequence owner;

        public ShowSequenceCallback(ShowSequence show) {
            this.owner = show;
        }

        @Override
        public void run() {
            GameContext ctx = owner.context;

            PartnerGroup view = ctx.view;
            if (view.partner != null) {
                view.partner.setVisible(true);
                final RolePanel partner = view.partner;
                // Plays idle once with a completion task, then queues idle looping so the partner
                // keeps animating afterwards.
                partner.roleActor.setAnimationWithCallback("idle", false, new UiUpdateTask(12, partner));
                partner.roleActor.queueAnimation("idle", true, 0, null);
            }

            GameBoard game = ctx.game;
            if (game.endPointLayer != null) {
                // The end-point layer is cleared before being shown, so it starts empty.
                game.endPointLayer.clear();
                game.endPointLayer.show();
            }
            if (game.dropLayer != null) {
                game.dropLayer.show();
            }

            if (AutoPlayManager.enabled) {
                game.addAction(Actions.delay(1f, Actions.run(new ScreenActionTask(12, game))));
            } else {
                VipManager vip = VipManager.getInstance();
                // Only a VIP value of exactly 1 gets the extra one-move display; for example, with
                // 3 pre-added moves the player sees a 3-move display and then a 1-move display
                // before onDone, and with none only the 1-move display.
                if (vip.getOnlineVip2() == 1){
                    if (ctx.level.levelData.getPreAddMoves() > 0) {
                        int moves = ctx.level.levelData.getPreAddMoves();
                        Runnable cont = new ShowSequenceResult(this, true);

                        game.showAddMoves(moves, new DispatchRunnable(1, game, cont));
                    } else {
                        game.showAddMoves(1, new DispatchRunnable(1, game, owner.onDone));
                    }
                } else {
                    // Non-VIP path: with pre-added moves one display runs before onDone; with
                    // none, onDone runs right away.
                    final Runnable onDone = owner.onDone;
                    if (ctx.level.levelData.getPreAddMoves() > 0) {
                        int moves = ctx.level.levelData.getPreAddMoves();
                        Runnable cont = new ShowSequenceResult(this, false);

                        game.showAddMoves(moves, new DispatchRunnable(1, game, cont));
                    } else {
                        onDone.run();
                    }
                }
            }
        }

        /**
         * Continuation run after the pre-added-moves display; the vip flag decides whether a
         * second one-move display comes before onDone.
         */
        public static final class ShowSequenceResult implements Runnable {

            public final ShowSequenceCallback callback;

            public final boolean vip;

            public ShowSequenceResult(ShowSequenceCallback callback, boolean vip) {
                this.callback = callback;
                this.vip = vip;
            }

            @Override
            public void run() {
                if (vip) {
                    GameBoard gb = callback.owner.context.game;
                    gb.showAddMoves(1, new DispatchRunnable(1, gb, callback.owner.onDone));
                } else callback.owner.onDone.run();
            }
        }
    }
}
