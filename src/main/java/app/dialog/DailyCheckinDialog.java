/*
 * Shows a seven-day check-in calendar and hands out the current day's reward. initProperties
 * derives checkedDays from the stored check-in history. initUI then builds one cell per day inside
 * the layout groups day1 to day7 and marks the first checkedDays cells claimed, so the order
 * matters because the cells read checkedDays. The reward button claims normally, the watch-ad
 * button plays a video and claims doubled amounts, and tapping a day previews its rewards. Both
 * claim paths go through showClaimDialog, which animates today's cell and opens a RewardDialog.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.match3.core.utils.DispatchRunnable;

import app.core.AdManager;
import app.core.DailyCheckInManager;
import app.core.DialogHelper;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.core.GameApp;
import app.i18n.LanguageProvider;
import app.reward.RewardEntry;
import app.reward.RewardGroup;
import app.widgets.ImageLabelButton;
import app.widgets.LabelButton;
import app.widgets.ShopRow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.l7_2;
import com.google.android.gms.internal.ads.lb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 每日签到弹窗
 */
public final class DailyCheckinDialog extends BaseDialog {
	
	/** 组件引用容器 */
	public final lb ui = new lb();
	public DailyCheckInManager checkinManager;
	public final ArrayList<DailyCheckinDayCell> dayCells = new ArrayList<>();
	/**
	 * Length of the current streak; after initProperties it is 0 to 6, and it doubles as the index
	 * of today's cell in dayCells.
	 */
	public int checkedDays = 1;
	
	@Override
	public final void initProperties() {
		checkinManager = DailyCheckInManager.getInstance();
		int originalDays = 0;
		try {
			ArrayList<String> history = checkinManager.getCheckInHistory();
			if (!history.isEmpty()) {
				originalDays = history.size();
				// The streak length is the history size, but only the age of the most recent date
				// decides whether the streak still counts.
				String lastDate = (String)history.get(history.size() - 1);
				// 距上次签到超过 48 小时则重新计数
				if (new Date().getTime() - checkinManager.dateFormat.parse(lastDate).getTime() > 172800000L) {
					originalDays = 0;
				}
			}
		} catch (Exception e) {
			// A parse failure or any other error also resets the streak to 0.
			e.printStackTrace();
			originalDays = 0;
		}
		checkedDays = originalDays;
		// A completed week wraps around: seven entries, the last within 48 hours, give checkedDays
		// 0, so every cell starts unclaimed.
		if (checkedDays >= 7) {
			checkedDays = 0;
		}
	}
	
	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/daily_checkin_dialog.xml");
	}
	
	@Override
	public final void initUI() {
		Group contentGroup = (Group) findActor("contentGroup");
		Group day1Group = (Group) findActor("day1");
		Group day2Group = (Group) findActor("day2");
		Group day3Group = (Group) findActor("day3");
		Group day4Group = (Group) findActor("day4");
		Group day5Group = (Group) findActor("day5");
		Group day6Group = (Group) findActor("day6");
		Group day7Group = (Group) findActor("day7");
		
		ui.a = (ImageLabelButton) findActor("watchAd");
		ui.b = (Image) findActor("titleBgTopLeft");
		ui.c = (Image) findActor("titleBgTopRight");
		ui.d = (ImageButton) findActor("close");
		ui.e = (LabelButton) findActor("reward");
		
		// Cell i is claimed when checkedDays >= i. With checkedDays 3, days 1 to 3 show as claimed
		// and days 4 to 7 do not. Day 7 uses the subclass, which has its own template.
		for (int i = 1; i <= 7; i++) {
			DailyCheckinDayCell dayCell;
			if (i == 7) {
				dayCell = new DailyCheckinSeventhDayCell(i, checkedDays >= i);
			} else {
				dayCell = new DailyCheckinDayCell(i, checkedDays >= i);
			}
			dayCells.add(dayCell);
			
			Group dayGroup = (Group) findActor("day" + i);
			dayGroup.addActor(dayCell);
			ActorLayout.centerVertically(dayCell);
		}
		
		// Video availability is checked once, here. When no video is ready the button is disabled
		// and tinted light grey; otherwise it is enabled and white.
		if (!AdManager.isVideoReady()) {
			((ImageLabelButton) ui.a).setTouchable(Touchable.disabled);
			((ImageLabelButton) ui.a).label.setColor(Color.LIGHT_GRAY);
			((ImageLabelButton) ui.a).icon.setColor(Color.LIGHT_GRAY);
		} else {
			((ImageLabelButton) ui.a).setTouchable(Touchable.enabled);
			((ImageLabelButton) ui.a).label.setColor(Color.WHITE);
			((ImageLabelButton) ui.a).icon.setColor(Color.WHITE);
		}
	}

	@Override
	public final String getGrayBgImageName() {
		return "interface/dialog7";
	}
	
	@Override
	public final void bindListeners() {
		((LabelButton) ui.e).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				showClaimDialog(DailyCheckinDialog.this, false);
			}
		});

		((ImageLabelButton) ui.a).addListener(new WatchAdListener(this));
		
		for (int i = 1; i <= 7; i++) {
			// dayIndex is a final copy of i for the listener. getRewardGroup takes a 0-based
			// index, so day 1 maps to group 0. The stage check skips the preview when the dialog
			// is no longer on a stage.
			final Actor dayAnchor = findActor("day" + i);
			final int dayIndex = i;
			dayAnchor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("common/sound.button.click");
					RewardGroup rewardGroup = DailyCheckInManager.getInstance().getRewardGroup(dayIndex - 1);
					if (DailyCheckinDialog.this.getStage() != null) {
						DialogHelper.showRewardDialog(dayAnchor, rewardGroup.rewards, DailyCheckinDialog.this.getStage());
					}
				}
			});
		}
	}
	
	@Override
	public final void postProcessUI() {
		// These calls use getStage(), so the dialog must already be attached to a stage.
		ActorLayout.alignToStage((Image) ui.b, getStage(), 10);
		ActorLayout.alignToStage((Image) ui.c, getStage(), 18);
		ActorLayout.alignToStage((ImageButton) ui.d, getStage(), 18);
	}
	
	/**
	 * Static so the ad callbacks can call it with the dialog they hold. Both buttons are hidden
	 * first, so neither can be clicked again while this claim runs.
	 */
	public static void showClaimDialog(DailyCheckinDialog dialog, boolean doubled) {
		((LabelButton) dialog.ui.e).setVisible(false);
		((ImageLabelButton) dialog.ui.a).setVisible(false);
		// checkedDays selects today's cell and reward group, and 7 maps back to 0. For example,
		// with checkedDays 2 the third cell and group 2 (day 3) are used.
		int dayIndex = 0;
		if (dialog.checkedDays != 7) {
			dayIndex = dialog.checkedDays;
		}
		// The cell's ok image is shown while its cover slides 200 px down and fades over 0.3 s,
		// after which the cover is removed.
		DailyCheckinDayCell dayCell = (DailyCheckinDayCell) dialog.dayCells.get(dayIndex);
		((Image) dayCell.widgets.a).setVisible(true);
		((Image) dayCell.widgets.c).addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0f, -200.0f, 0.3f, Interpolation.pow2In), Actions.alpha(0.0f, 0.3f, Interpolation.pow2In)), Actions.removeActor()));

		List<RewardEntry> rewards = dialog.checkinManager.getRewardGroup(dayIndex).rewards;
		// Doubling builds new entries instead of changing the reward group's own, so a count of 50
		// is shown as 100 while the group's list is left as it was.
		if (doubled) {
			final List<RewardEntry> doubledRewards = new ArrayList<RewardEntry>();
			for (RewardEntry reward : rewards) {
				RewardEntry doubledReward = new RewardEntry(reward.type, reward.count);
				doubledReward.type = reward.type;
				doubledReward.count = reward.count;
				doubledReward.count = reward.count * 2;
				doubledRewards.add(doubledReward);
			}
			rewards = doubledRewards;
		}
		RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(dialog.getStage());
		rewardDialog.setRewards(rewards);
		// The DispatchRunnable built with 9 and this dialog is handed to the reward dialog as its
		// close callback.
		rewardDialog.setCloseCallback(new DispatchRunnable(9, dialog));
	}

	public static final class WatchAdListener extends ClickListener {
		private final DailyCheckinDialog dialog;
		
		public WatchAdListener(DailyCheckinDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			SoundPlayer.play("common/sound.button.click");
			// The first runnable claims with doubled rewards; the second makes the reward and
			// watch-ad buttons visible again.
			AdManager.showVideo(new ShowCheckinAfterAd(this), new RestoreRewardVisibility(this));
		}
		
		public static final class ShowCheckinAfterAd implements Runnable {
			private final WatchAdListener listener;
			
			public ShowCheckinAfterAd(WatchAdListener listener) {
				this.listener = listener;
			}
			
			@Override
			public void run() {
				DailyCheckinDialog.showClaimDialog(listener.dialog, true);
			}
		}
		
		public static final class RestoreRewardVisibility implements Runnable {
			private final WatchAdListener listener;
			
			public RestoreRewardVisibility(WatchAdListener listener) {
				this.listener = listener;
			}
			
			@Override
			public void run() {
				((LabelButton)((DailyCheckinDialog) listener.dialog).ui.e).setVisible(true);
				((ImageLabelButton)((DailyCheckinDialog) listener.dialog).ui.a).setVisible(true);
			}
		}
	}
	
	public class DailyCheckinDayCell extends ShopRow {
		public final int day;
		public final boolean claimed;
		public l7_2 widgets;
		
		/**
		 * The constructor calls bindUI and initUI itself, so a subclass override runs before that
		 * subclass's own constructor body. DailyCheckinSeventhDayCell uses this to load its day7
		 * template.
		 */
		public DailyCheckinDayCell(final int day, final boolean claimed) {
			this.day = day;
			this.claimed = claimed;
			DailyCheckInManager.getInstance().getRewardGroup(day - 1);
			
			bindUI();
			initUI();
			
			String rewardImage;
			// Days 2 to 7 each pick their own image; any other value, including 1, falls through
			// to dayReward1.
			switch (day) {
			case 2:
				rewardImage = "interface/dayReward2";
				break;
			case 3:
				rewardImage = "interface/dayReward3";
				break;
			case 4:
				rewardImage = "interface/dayReward4";
				break;
			case 5:
				rewardImage = "interface/dayReward5";
				break;
			case 6:
				rewardImage = "interface/dayReward6";
				break;
			case 7:
				rewardImage = "interface/dayReward7";
				break;
			default:
				rewardImage = "interface/dayReward1";
				break;
			}
			((Image) widgets.d).setDrawable(GameApp.getInstance().assets.getDrawable(rewardImage));
		}
		
		public void bindUI() {
			UiLoader.loadTemplate(this, "day");
		}
		
		public void initUI() {
			widgets = new l7_2();
			widgets.b = (Label) findActor("label");
			widgets.c = (Image) findActor("cover");
			widgets.a = (Image) findActor("ok");
			widgets.d = (Image) findActor("reward");
			((Label) widgets.b).setText(LanguageProvider.format("vstring/label_which_day", day));
			// A claimed day shows the ok image and hides the cover; an unclaimed day does the
			// reverse.
			if (claimed) {
				((Image) widgets.c).setVisible(false);
				((Image) widgets.a).setVisible(true);
			} else {
				((Image) widgets.c).setVisible(true);
				((Image) widgets.a).setVisible(false);
			}
		}
	}

	/**
	 * Its initUI calls super.initUI, so the label text and claimed state are set the same way as
	 * for the other days.
	 */
	public final class DailyCheckinSeventhDayCell extends DailyCheckinDayCell {
		
		public DailyCheckinSeventhDayCell(final int day, final boolean claimed) {
			super(day, claimed);
		}
		
		@Override
		public final void bindUI() {
			UiLoader.loadTemplate(this, "day7");
		}
		
		@Override
		public final void initUI() {
			super.initUI();
			Label label = (Label) findActor("label");
			Image cover = (Image) findActor("cover");
			Image ok = (Image) findActor("ok");
			Image reward = (Image) findActor("reward");
		}
	}
}
