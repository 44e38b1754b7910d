/*
 * Shows a countdown reminder for one booster inside the play-head widget container. run replaces
 * any earlier reminder for the same booster type, then builds a BoosterReminderGroup from the
 * boosterRunningReminder layout with the booster's image and the starting second count. It
 * schedules actions that run a TaskRunnable once per second, then a DispatchRunnable, and then
 * remove the group.
 */
package app.pk.ui;

import app.battle.model.TaskRunnable;
import app.core.GameApp;
import app.debug.ActorLayout;
import app.debug.UiLoader;
import cn.lorrolix.match3.core.utils.DispatchRunnable;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.util.g_2;

/** 道具提醒任务 */
public final class BoosterReminderTask implements Runnable {

    public final PlayHeadGroup pkScreen;

    public final BoosterType boosterType;

    /** 提醒持续时间 */
    public final float duration;

    public final Runnable onFinish;

    public BoosterReminderTask(PlayHeadGroup pkScreen, BoosterType boosterType, float duration, Runnable onFinish) {
        this.pkScreen = pkScreen;
        this.boosterType = boosterType;
        this.duration = duration;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        Group container = ((Group) pkScreen.widgets.callback);
        // The name is unique per booster code, so a second reminder for the same booster replaces
        // the first.
        String gName = "__" + boosterType.code;
        Actor existGroup = container.findActor(gName);
        if (existGroup != null) {
            existGroup.remove();
        }
        // Fractions are dropped, so a duration of 4.9 gives a 4-second countdown.
        int second = (int) duration;
        BoosterReminderGroup reminderGroup = new BoosterReminderGroup();
        g_2 reminderState = new g_2(15);
        reminderGroup.reminderState = reminderState;
        reminderGroup.remainingSeconds = second;
        reminderGroup.onFinish = onFinish;
        UiLoader.load(reminderGroup, "boosterRunningReminder");

        reminderState.b = (Label) reminderGroup.findActor("timeLabel");
        Image boosterImage = reminderGroup.findActor("boosterimg");
        boosterImage.setDrawable(GameApp.getInstance().assets.getDrawable(boosterType.image));
        ((Label) reminderState.b).setText(reminderGroup.remainingSeconds);

        // For 3 seconds the group waits 1 s and runs actionOnSecond, three times over, then runs
        // actionOnFinished and is removed at about 3 s; with 0 seconds the repeat ends at once.
        RunnableAction actionOnSecond = Actions.run(new TaskRunnable(3, reminderGroup));
        RunnableAction actionOnFinished = Actions.run(new DispatchRunnable(7, reminderGroup));
        Action secondAction1 = Actions.sequence(Actions.delay(1f), actionOnSecond);
        Action secondAction2 = Actions.repeat(reminderGroup.remainingSeconds, secondAction1);
        Action action = Actions.sequence(secondAction2, actionOnFinished, Actions.removeActor());
        reminderGroup.addAction(action);
        container.addActor(reminderGroup);
        ActorLayout.centerVertically(reminderGroup);
        // Naming the group here lets the next run for this booster find it and remove it.
        reminderGroup.setName(gName);
    }
}
