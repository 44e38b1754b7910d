/*
 * Packs several unrelated deferred jobs into one Runnable: kind chooses the branch that run
 * executes, and target and argument are cast to whatever that branch needs. Kind 0 is scheduled by
 * UserTargetBoosterAi.playBoosterEffect to show a booster in the screen's booster panel, and kind
 * 3 plays the reveal sequence of a SuccessDialog. Kinds 1 and 2 pass values between billing and
 * queue-style objects, and every other kind, 4 included, takes the ConstraintTrackingWorker
 * branch. A wrong pairing of kind and objects only fails, with a ClassCastException, when run is
 * called, not at construction.
 */
package pk.galvilin.booster;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.board.BoardState;
import dialog.SuccessCardMoveEffect;
import app.dialog.SuccessDialog;
import app.dialog.Star1Effect;
import app.dialog.Star3Effect;
import app.dialog.StarLightEffect;
import app.dialog.UpgradeEventListener;
import app.widgets.SpineActor;

import cn.lorrolix.match3.core.utils.ElementImageRegistry;
import cn.lorrolix.pk.core.entity.BoosterType;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.q0_2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.AnimationState;
import com.google.android.gms.internal.ads.zzaov;
import com.google.android.gms.internal.ads.zzapj;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzie;

import hud.FooterView;

/**
 * Runnable whose behaviour is selected by {@code kind}; {@code target} and {@code argument}
 * are interpreted per kind.
 */
public final class PendingTask implements Runnable {
    /**
     * Values outside 0 to 3 all reach the worker branch in run.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public PendingTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // target must be a UserTargetBoosterAi and argument a BoosterType; the panel receives
            // the booster's code.
            case 0:
                ((UserTargetBoosterAi) this.target).context.screen.boosterPanel.showBooster(((BoosterType) this.argument).code);
                return;
            case 1:
                // The same BillingResult q0_2.k goes first to D on the d_2 argument and then to
                // the listener, together with details built from two zzbt.zzk() values.
                zzie timeout = zzie.EXECUTE_ASYNC_TIMEOUT;
                BillingResult responseCode = q0_2.k;
                ((d_2) this.argument).D(7, responseCode, timeout);
                QueryProductDetailsResult details = new QueryProductDetailsResult(zzbt.zzk(), zzbt.zzk());
                ((ProductDetailsResponseListener) this.target).onProductDetailsResponse(responseCode, details);
                return;
            case 2:
                try {
                    ((zzaov) this.target).b.put((zzapj) this.argument);
                } catch (InterruptedException e) {
                    // Restoring the interrupt flag keeps the interruption visible to later code on
                    // this thread instead of losing it in this catch.
                    Thread.currentThread().interrupt();
                }
                return;
            case 3:
                // Reveals the stars, the partner and the win-streak badge of the success dialog.
                SuccessDialog dialog = (SuccessDialog) this.target;
                // scoreTarget is used as the number of stars earned.
                int starCount = dialog.scoreTarget;
                FooterView footer = dialog.ui;
                footer.starGroup.setVisible(true);
                footer.roleGroup.setVisible(true);
                footer.content.setVisible(true);
                Runnable onDone = (Runnable) this.argument;
                // Each star starts ten times too large and transparent, waits its own delay of
                // 0.2, 0.4 or 0.6 s, then fades in over 0.1 s while shrinking to normal size over
                // 0.2 s and runs its effect; star 1 lands at 0.4 s and star 3 at 0.8 s.
                if (starCount > 0) {
                    Image star1 = footer.star1;
                    Image star2 = footer.star2;
                    Image star3 = footer.star3;
                    if (starCount >= 1) {
                        star1.setScale(10.0F);
                        star1.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.visible(true),
                                Actions.delay(0.2F),
                                Actions.parallel(Actions.alpha(1.0F, 0.1F, Interpolation.pow2In), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3In)),
                                Actions.run(new Star1Effect(dialog, star1))));
                    }
                    if (starCount >= 2) {
                        star2.setScale(10.0F);
                        star2.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.visible(true),
                                Actions.delay(0.4F),
                                Actions.parallel(Actions.alpha(1.0F, 0.1F, Interpolation.pow2In), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3In)),
                                Actions.run(new StarLightEffect(dialog, star2))));
                    }
                    // Star 3 needs exactly 3, so a count above 3 shows only the first two stars.
                    if (starCount == 3) {
                        star3.setScale(10.0F);
                        star3.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.visible(true),
                                Actions.delay(0.6F),
                                Actions.parallel(Actions.alpha(1.0F, 0.1F, Interpolation.pow2In), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow3In)),
                                Actions.run(new Star3Effect(dialog, star3))));
                    }
                    // onDone runs starCount times 0.3 s after this task, e.g. 0.9 s for three
                    // stars, after star 3 lands; with no stars it runs at once, before the partner
                    // and streak setup below.
                    if (onDone != null) {
                        dialog.addAction(Actions.delay(starCount * 0.3F, Actions.run(onDone)));
                    }
                } else if (onDone != null) {
                    onDone.run();
                }
                dialog.refreshFullGroup();
                // The partner's role actor loops its idle animation and is placed at half the
                // footer content's width, at y 0.
                SpineActor partnerActor = ElementImageRegistry.createRoleActor(dialog.levelInfo.levelData.getPartner().role);
                partnerActor.setAnimationWithCallback("idle", true, null);
                FooterView footerAgain = dialog.ui;
                partnerActor.setPosition(footerAgain.content.getWidth() / 2.0F, 0.0F);
                footerAgain.content.addActor(partnerActor);
                float centerX = dialog.getStage().getWidth() / 2.0F;
                float centerY = dialog.getStage().getHeight() / 2.0F;
                // Fireworks burst at a random point up to 250 px left or right of stage center and
                // 100 to 450 px above it, one second after this task runs.
                float targetX = MathUtils.random(-250.0F, 250.0F) + centerX;
                float targetY = MathUtils.random(100.0F, 450.0F) + centerY;
                dialog.addAction(Actions.delay(1.0F, Actions.run(new SuccessCardMoveEffect(dialog, targetX, targetY))));
                BoardState levelInfo = dialog.levelInfo;
                // The streak badge is only shown for win-streak levels.
                if (levelInfo.levelData.isWinStreak()) {
                    FooterView winStreakFooter = dialog.ui;
                    winStreakFooter.streakActor.setVisible(true);
                    int winStreakLevels = levelInfo.levelData.getWinStreakLevels();
                    String skinName = "4";
                    // Below 4 the badge plays enter, then upgrade, then loops idle; the actor
                    // starts on the skin of the current count and the upgrade listener is handed
                    // the next, e.g. 2 starts on "2" with "3" for the listener, while 0 or less
                    // uses "0" and "1".
                    if (winStreakLevels < 4) {
                        winStreakFooter.streakActor.setAnimationWithCallback("enter", false, null);
                        AnimationState.TrackEntry upgradeAnim = winStreakFooter.streakActor.queueAnimation("upgrade", false, 0.0F, null);
                        SpineActor streakActor = winStreakFooter.streakActor;
                        streakActor.queueAnimation("idle", true, 0.0F, null);
                        String footerSkin = "2";
                        if (winStreakLevels == 1) {
                            skinName = "2";
                            footerSkin = "1";
                        } else if (winStreakLevels == 2) {
                            skinName = "3";
                        } else if (winStreakLevels == 3) {
                            footerSkin = "3";
                        } else {
                            footerSkin = "0";
                            skinName = "1";
                        }
                        winStreakFooter.streakActor.setSkin(footerSkin);
                        upgradeAnim.setListener(new UpgradeEventListener(dialog, skinName));
                    } else if (winStreakLevels >= 4) {
                        winStreakFooter.streakActor.setAnimationWithCallback("enter", false, null);
                        SpineActor streakActor2 = winStreakFooter.streakActor;
                        streakActor2.queueAnimation("idle", true, 0.0F, null);
                        winStreakFooter.streakActor.setSkin("4");
                    }
                }
                return;
            // Kind 4 and any kind not handled above land here.
            case 4:
            default:
                // The check of p and the call on q happen while holding the monitor of o, so they
                // cannot interleave with other blocks synchronized on that same object.
                synchronized (((ConstraintTrackingWorker) this.target).o) {
                    boolean constraintsUnmet = ((ConstraintTrackingWorker) this.target).p;
                    if (constraintsUnmet) {
                        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                        worker.getClass();
                        ListenableWorker.a_2.b_2 result = new ListenableWorker.a_2.b_2();
                        worker.q.i(result);
                    } else {
                        ((ConstraintTrackingWorker) this.target).q.k((com.google.common.util.concurrent.ListenableFuture) this.argument);
                    }
                    return;
                }
        }
    }

    /**
     * Shortcut for a kind 1 task; its parameters come as argument then target, the reverse of the
     * general constructor.
     */
    public PendingTask(d_2 argument, ProductDetailsResponseListener target) {
        this.kind = 1;
        this.argument = argument;
        this.target = target;
    }
}
