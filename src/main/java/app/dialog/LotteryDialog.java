/*
 * Runs the lottery wheel dialog. A free spin is offered when LotteryManager reports one available;
 * otherwise a spin is unlocked by watching a video ad. act refreshes which button shows on every
 * frame from spinning and freeSpinAvailable. spin drives one round: it locks stage input, picks
 * the prize from a stored spin counter and plays the matching wheel animation. When the animation
 * ends it unlocks input, shows a RewardDialog and raises the counter, and for a free spin it also
 * records today's date. The free flag is read once in initProperties and cleared only when a free
 * spin completes.
 */
package app.dialog;

import app.battle.model.DispatchTask;
import app.battle.model.ScreenActionTask;
import app.battle.model.UiUpdateTask;
import app.core.AdManager;
import app.core.GameStorage;
import app.core.LotteryManager;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.prefs.PrefStore;
import app.reward.RewardEntry;
import app.widgets.ImageLabelButton;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.internal.ads.k8_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class LotteryDialog extends BaseDialog {
    public boolean freeSpinAvailable;
    public final k8_2 widgets = new k8_2();
    public boolean spinning;
    public String noAdLabel;
    public String spinLabel;

    @Override
    public final void act(float delta) {
        super.act(delta);
        // While spinning, both buttons are hidden; with a free spin, only the free button shows;
        // otherwise only the ad button shows. The ad button is disabled and greyed with the no-ad
        // text whenever no video ad is ready. Because this is checked on every frame, the button
        // is enabled as soon as an ad becomes ready.
        if (this.spinning) {
            ((ImageLabelButton) this.widgets.a).setVisible(false);
            ((LabelButton) this.widgets.b).setVisible(false);
        } else if (this.freeSpinAvailable) {
            ((ImageLabelButton) this.widgets.a).setVisible(false);
            ((LabelButton) this.widgets.b).setVisible(true);
        } else {
            ((LabelButton) this.widgets.b).setVisible(false);
            ((ImageLabelButton) this.widgets.a).setVisible(true);
            if (!AdManager.isVideoAdReady()) {
                ((ImageLabelButton) this.widgets.a).setTouchable(Touchable.disabled);
                ((ImageLabelButton) this.widgets.a).label.setColor(Color.LIGHT_GRAY);
                ((ImageLabelButton) this.widgets.a).setText(this.noAdLabel);
            } else {
                ((ImageLabelButton) this.widgets.a).setTouchable(Touchable.enabled);
                ((ImageLabelButton) this.widgets.a).label.setColor(Color.WHITE);
                ((ImageLabelButton) this.widgets.a).setText(this.spinLabel);
            }
        }

    }

    @Override
    public final void bindListeners() {
        ((ImageLabelButton) this.widgets.a).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The ad result is handled by the two task objects bound to this dialog; spin is
                // not called directly here.
                AdManager.showVideoAd(new DispatchTask(7, LotteryDialog.this), new UiUpdateTask(8, LotteryDialog.this));
            }
        });
        ((LabelButton) this.widgets.b).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // true marks the spin as free, so its completion clears freeSpinAvailable and
                // saves the date.
                LotteryDialog.this.spin(true);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/lottery_dialog.xml");
    }

    @Override
    public final String getGrayBgImageName() {
        return "interface/dialog7";
    }

    @Override
    public final void initProperties() {
        this.noAdLabel = LanguageProvider.get("vstring/label_no_ad");
        this.spinLabel = LanguageProvider.get("vstring/label_spin");
        this.freeSpinAvailable = LotteryManager.getInstance().isLotteryAvailable();
    }

    @Override
    public final void initUI() {
        this.widgets.a = (ImageLabelButton) findActor("watchAd");
        ImageButton closeButton = (ImageButton) findActor("close");
        this.widgets.b = (LabelButton) findActor("free");
        this.widgets.c = (SpineActor) findActor("spin");
    }

    public final void spin(final boolean free) {
        SoundPlayer.play("common/sound.span");
        this.spinning = true;
        // Touch is disabled on the whole stage root, not only on this dialog, until the animation
        // callback enables it again.
        this.getStage().getRoot().setTouchable(Touchable.disabled);
        // The six prizes are listed in wheel order. endIdx below is 1-based, so prize n is at
        // array index n - 1.
        Array<RewardEntry> array = new Array<RewardEntry>();
        array.add(new RewardEntry(RewardType.coin, 50));
        array.add(new RewardEntry(RewardType.boosterA, 1));
        array.add(new RewardEntry(RewardType.unlimitedLife60Min, 1));
        array.add(new RewardEntry(RewardType.boosterC, 1));
        array.add(new RewardEntry(RewardType.coin, 500));
        array.add(new RewardEntry(RewardType.boosterB, 1));
        // Some spin counts in every 20 land on a fixed prize; the rest pick one of the first two at random
        int endIdx = 1;
        // Cases 0, 2, 5, 10, 12, 15 and 18 are fixed. Every other count, including 19, falls to
        // the default coin flip between prize 1 (50 coins) and prize 2. Example: a stored count of
        // 45 gives 45 % 20 = 5, so endIdx is 6 and the prize is one boosterB.
        switch (GameStorage.getInstance().settings.getInteger(0, "lotteryTimes") % 20) {
            case 0:
                endIdx = 5;
                break;
            case 1:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
            default:
                // A false result switches to prize 2; true keeps the starting endIdx of 1.
                if (!MathUtils.randomBoolean()) {
                    endIdx = 2;
                }
                break;
            case 5:
                endIdx = 6;
                break;
            case 10:
                endIdx = 4;
                break;
            case 2:
            case 12:
                endIdx = 3;
                break;
            case 15:
            case 18:
                endIdx = 2;
                break;
        }

        // reward is final so that the animation callback can capture it.
        final RewardEntry reward = array.get(endIdx - 1);
        ((SpineActor) this.widgets.c).setAnimationWithCallback(android.support.v4.media.a_2.e(endIdx, "rotate"), false, new Runnable() {
            @Override
            public final void run() {
                LotteryDialog dialog = LotteryDialog.this;
                // Input comes back before the reward dialog opens, so the player can close it.
                dialog.getStage().getRoot().setTouchable(Touchable.enabled);
                RewardDialog rewardDialog = new RewardDialog();
                ArrayList<RewardEntry> list = new ArrayList<RewardEntry>();
                list.add(reward);
                rewardDialog.setRewards(list);
                rewardDialog.build(dialog.getStage());
                ActorLayout.centerVertically(rewardDialog);
                rewardDialog.setCloseCallback(new ScreenActionTask(7, dialog));

                GameStorage storage = GameStorage.getInstance();
                // The counter is raised only after the animation ends, so this spin's prize was
                // chosen from the count before the increment. It is read with a default of 0, so
                // the very first spin hits case 0 and wins prize 5, 500 coins.
                int lotteryTimes = storage.settings.getInteger(0, "lotteryTimes") + 1;
                storage.settings.putInteger("lotteryTimes", lotteryTimes, true);
                if (free) {
                    // Clearing the flag lets act switch to the ad button once the spin is over.
                    // The date is formatted with the manager's dateFormat and written under
                    // lotteryDate.
                    dialog.freeSpinAvailable = false;
                    LotteryManager lotteryManager = LotteryManager.getInstance();
                    String date = ((SimpleDateFormat) lotteryManager.dateFormat).format(new Date());
                    ((PrefStore) lotteryManager.settings).putString("lotteryDate", date, true);
                }

            }
        });
    }
}
