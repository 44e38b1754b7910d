/*
 * Bundles several small deferred tasks in one Runnable; type picks the task and target is the
 * object it acts on. Each case casts target to its own class, so the target must match the type or
 * run throws ClassCastException. Any type outside 0 to 7 goes to the RolePanel case.
 */
package app.battle.model;

import android.os.RemoteException;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.util.client.zzo;

import app.actor.LightningActor;
import app.actor.RolePanel;
import app.dialog.RewardDialog;
import app.element.view.NumberedSpineActor;
import app.mediation.AdSourceHolder;
import app.pk.dialog.ResultDialog;
import app.pk.ui.BoosterReminderGroup;

// 按 type 分派对 target 执行的任务
public final class TaskRunnable implements Runnable {

    public final int type;
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                }
                return;
            }
            case 1: {
                BattleController controller = ((PassTarget) this.target).controller;
                ResultDialog dialog = new ResultDialog();
                dialog.build(controller.screen.getStage());
                // The callback is assigned after build, on the dialog that is already placed on
                // the controller's screen stage.
                dialog.callback = new DialogAction(0);
                return;
            }
            case 2: {
                ((Label) this.target).setText(1);
                return;
            }
            case 3: {
                BoosterReminderGroup group = (BoosterReminderGroup) this.target;
                // remainingSeconds is lowered before it is shown: 10 becomes 9, and the label
                // shows 9.
                int remaining = --group.remainingSeconds;
                ((Label) group.reminderState.b).setText(remaining);
                return;
            }
            case 4:
                ((NumberedSpineActor) this.target).hidden = false;
                return;
            case 5: {
                RewardDialog dialog = (RewardDialog) this.target;
                // The close callback comes from RewardDialog for this dialog and is handed to
                // hide.
                dialog.hide(RewardDialog.getCloseCallback(dialog));
                return;
            }
            case 6: {
                zzbk listener = ((AdSourceHolder) this.target).loader.listener;
                if (listener != null) {
                    try {
                        // A RemoteException from the listener is caught and logged, so the failure
                        // does not reach the caller of run.
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzo.zzk("Could not notify onAdFailedToLoad event.", e);
                    }
                }
                return;
            }
            case 7: {
                LightningActor actor = (LightningActor) this.target;
                com.esotericsoftware.spine.Bone ikBone = actor.ikBone;
                float fadeIn = actor.fadeInAction.getValue();
                float fadeOut = actor.fadeOutAction.getValue();
                // The bone takes the current values of the two actions: the fade-in value as x and
                // the fade-out value as y.
                ikBone.setX(fadeIn);
                ikBone.setY(fadeOut);
                return;
            }
            default:
                ((RolePanel) this.target).phase = 1;
                return;
        }
    }
}
