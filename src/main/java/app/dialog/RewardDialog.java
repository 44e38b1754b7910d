/*
 * Gift dialog that shows rewards coming out of an animated gift. show fades the dialog in and
 * chains the gift's enter, open and looping opened animations, the first two hooked to tasks.
 * setRewards keeps only the reward types this dialog displays and picks a slot layout by their
 * count. The receive button animates the reward actors away one after another and then runs a
 * closing task, and hide fades out, runs its callback through a HideCallback and removes the
 * dialog.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.a8_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.battle.model.ScreenActionTask;
import app.battle.model.TaskRunnable;
import app.battle.model.UiUpdateTask;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.reward.RewardEntry;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

/**
 *
 * 功能：领取礼物的界面
 */
public final class RewardDialog extends BaseDialog {
	/**
	 * Slot layouts for one to five rewards, each symmetric about x = 360; for example, 240 and 480
	 * for two rewards.
	 */
	public static final Vector2[] positionsOne = {new Vector2(360, 770)};
	public static final Vector2[] positionsTwo = {new Vector2(240, 770), new Vector2(480, 770)};
	public static final Vector2[] positionsThree = {new Vector2(200, 770), new Vector2(360, 810),
			new Vector2(520, 770)};
	public static final Vector2[] positionsFour = {new Vector2(140, 770), new Vector2(280, 860),
			new Vector2(440, 860), new Vector2(580, 770)};
	public static final Vector2[] positionsFive = {new Vector2(140, 770), new Vector2(280, 890),
			new Vector2(440, 890), new Vector2(580, 770), new Vector2(360, 720)};

	public ArrayList<RewardEntry> coinRewards;
	/**
	 * Actors animated away by the receive button; their number also sets the closing delay.
	 */
	public final ArrayList<Actor> rewardActors = new ArrayList<Actor>();
	public ArrayList<Vector2> slotPositions;

	public final a8_2 widgets = new a8_2();

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/common_reward_dialog.xml");
	}

	@Override
	public void bindListeners() {
		((LabelButton) widgets.b).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The button is disabled first so a second tap cannot restart the sequence.
				SoundPlayer.play("common/sound.button.click");
				((LabelButton) widgets.b).setTouchable(Touchable.disabled);

				// Actor n waits n*0.05 s, grows to 1.3 over 0.1 s, then fades, shrinks and turns
				// 30 degrees over 0.2 s; with three actors the last one ends at 0.1+0.1+0.2 = 0.4
				// s.
				float dt = 0.05f;
				float sDur = 0.1f;
				float disapearDur = 0.2f;
				float rotate = 30;

				int i = 0;
				for (Actor rewardActor : rewardActors) {
					rewardActor.addAction(Actions.sequence(
							Actions.delay((i++) * dt),
							Actions.scaleTo(1.3f, 1.3f, sDur),
							Actions.parallel(
									Actions.alpha(0, disapearDur, Interpolation.pow2In),
									Actions.scaleTo(0, 0, disapearDur, Interpolation.pow2In),
									Actions.rotateBy(rotate, disapearDur, Interpolation.pow2Out)
							)
					));
				}

				// After the loop, i equals the number of reward actors, so the closing task waits
				// i*0.2 s: 0.6 s for three actors, past the 0.4 s the last one needs, and at once
				// when there are none.
				RewardDialog.this.addAction(Actions.delay(i * 0.2f, Actions.run(new TaskRunnable(5, RewardDialog.this))));
			}
		});
	}

	@Override
	public void initUI() {
		widgets.a = (Group) findActor("titleGroup");
		widgets.b = (LabelButton) findActor("receive");
		widgets.c = (Label) findActor("titleLabel");
		widgets.d = (SpineActor) findActor("gift");
	}

	@Override
	public void show() {
		// Color.CLEAR has alpha 0, so the dialog starts invisible and reaches full opacity in 0.2
		// s.
		setColor(Color.CLEAR);
		addAction(Actions.alpha(1f, 0.2f));
		SoundPlayer.play("common/sound.lottery.lucky");

		((SpineActor) widgets.d).setAnimationWithCallback("enter", false, new UiUpdateTask(7, this));
		((SpineActor) widgets.d).queueAnimation("open", false, 0, new ScreenActionTask(6, this));
		((SpineActor) widgets.d).queueAnimation("opened", true, 0, null);
	}

	@Override
	public void hide(Runnable callback) {
		// The HideCallback runs before removeActor, while the dialog is still attached.
		addAction(Actions.sequence(Actions.alpha(0f, 0.15f), Actions.run(new HideCallback(callback)), Actions.removeActor()));
	}

	public static Runnable getCloseCallback(RewardDialog dialog) {
		return dialog.closeCallback;
	}

	public void setRewards(List<RewardEntry> rewards) {
		coinRewards = new ArrayList<RewardEntry>();

		// Other reward types are dropped; falling into the empty default has no effect.
		for (RewardEntry reward : rewards) {
			switch (reward.type) {
				case coin: case boosterA: case boosterB: case boosterC: case unlimitedLife30Min: case unlimitedLife60Min: {
					coinRewards.add(reward);
				}
				default:
			}
		}

		// Five or more rewards share the five-slot layout; with none, slotPositions keeps its
		// previous value, which is null on a new dialog. The list is a copy, but it holds the same
		// static Vector2 objects, so changing one alters that layout for every dialog.
		if (coinRewards.size() == 1) {
			slotPositions = new ArrayList<Vector2>(Arrays.asList(positionsOne));
		} else if (coinRewards.size() == 2) {
			slotPositions = new ArrayList<Vector2>(Arrays.asList(positionsTwo));
		} else if (coinRewards.size() == 3) {
			slotPositions = new ArrayList<Vector2>(Arrays.asList(positionsThree));
		} else if (coinRewards.size() == 4) {
			slotPositions = new ArrayList<Vector2>(Arrays.asList(positionsFour));
		} else if (coinRewards.size() >= 5) {
			slotPositions = new ArrayList<Vector2>(Arrays.asList(positionsFive));
		}
	}
}
