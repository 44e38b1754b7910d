/*
 * Shows a countdown to the next pet gift while fewer than six gifts wait to be claimed, and a gift
 * animation instead once six are pending. resetTimer reloads the pending gifts and aligns
 * startTime with the four-hour cycle counted from their lastTime. act counts down from there and
 * calls resetTimer again whenever a cycle ends.
 */
package pet.ui;

import app.debug.UiLoader;
import app.widgets.SpineActor;
import cn.lorrolix.jigsaw.utils.StringUtils;

import cn.lorrolix.petsystem.entities.PetGifts;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * 宠物礼物部件
 */
public final class PetGiftWidget extends Group {
    /**
     * 计时
     */
    public long startTime;
    public PetGifts gifts;

    /**
     * 控件
     */
    public final PetGiftViews ui = new PetGiftViews();


    public PetGiftWidget() {
        UiLoader.load(this, "petGift");
        this.ui.first = (Label) findActor("timeLabel");
        this.ui.second = (ImageButton) findActor("giftImg");
        this.ui.third = (SpineActor) findActor("giftSpine");
        // Loads gifts before the first act, which reads gifts.gifts straight away.
        this.resetTimer();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // 最多 6 个礼物，倒计时周期为 4 小时
        if (this.gifts.gifts.size() < 6) {
            long t = 14400000L - (System.currentTimeMillis() - startTime);
            if (t <= 0) {
                this.resetTimer();
                // After the reset, the remaining time is recomputed from the new startTime: a full
                // cycle minus the time since lastTime, taken modulo the cycle.
                t = 14400000L - (System.currentTimeMillis() - startTime);
            }
            if (gifts.gifts.size() < 6) {
                Label timeLabel = (Label) ui.first;
                // For example, t = 10,830,000 ms gives 10830 s, split into 3 hours, 0 minutes and
                // 30 seconds for the label.
                int seconds = (int) (t / 1000L);
                int minutes = seconds / 60;
                int hours = minutes / 60;
                int secondPart = seconds % 60;
                int minutePart = minutes % 60;
                timeLabel.setText((hours < 10 ? android.support.v4.media.a_2.e(hours, "0") : StringUtils.fromInt(hours))
                        + ":"
                        + (minutePart < 10 ? android.support.v4.media.a_2.e(minutePart, "0") : StringUtils.fromInt(minutePart))
                        + ":"
                        + (secondPart < 10 ? android.support.v4.media.a_2.e(secondPart, "0") : StringUtils.fromInt(secondPart)));
            }
            ((Label) ui.first).setVisible(true);
            ((ImageButton) ui.second).setVisible(true);
            ((SpineActor) ui.third).setVisible(false);
        } else {
            ((Label) ui.first).setVisible(false);
            ((ImageButton) ui.second).setVisible(false);
            ((SpineActor) ui.third).setVisible(true);
        }
    }

    public final void resetTimer() {
        this.gifts = PetDataHelper.getInstance().getNeedReceivePetGifts();
        // Elapsed time modulo one cycle: a lastTime 5 hours ago leaves t = 1 hour, so startTime is
        // an hour back and 3 hours remain.
        long t = (System.currentTimeMillis() - this.gifts.lastTime) % 14400000L;
        this.startTime = System.currentTimeMillis() - t;
    }
}
