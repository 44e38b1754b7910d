/*
 * Scene2d group that holds one booster reminder's countdown state, remaining seconds and finish
 * callback.
 */
package app.pk.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.internal.util.g_2;

/** 道具提醒组 */
public final class BoosterReminderGroup extends Group {

    public g_2 reminderState;

    /** 剩余秒数 */
    public int remainingSeconds;

    public Runnable onFinish;

}
