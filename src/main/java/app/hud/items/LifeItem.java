/*
 * HUD counter for lives, capped at 8, with one life regained every 900000 ms (15 minutes). act
 * checks the regain clock every frame, writes new lives and the new clock value to storage, and
 * calls refresh, which reads them back and switches between the count-and-timer, full and
 * unlimited displays. An unlimited-life expiry time overrides the count display while it lies in
 * the future.
 */
package app.hud.items;

import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.dialog.BuyHeartDialog;
import cn.lorrolix.jigsaw.utils.SdkInitTask;
import app.prefs.PrefStore;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LifeItem extends ItemBase
{
    public Label timeLabel;
    public Label fullLabel;
    public Actor unlimitedActor;
    public long lastLostLifeTime;
    public long unlimitedExpireTime;

    public LifeItem(boolean paramBoolean)
    {
        super(paramBoolean);
    }

    // Formats milliseconds as minutes:seconds.
    public static String formatTime(long paramLong)
    {
        // Example: 125000 ms gives i = 125, j = 2 and k = 5, and because k is below 10 the seconds
        // text comes from the first branch.
        int i = (int)(paramLong / 1000L);
        int j = i / 60;
        int k = i % 60;
        return j + ":" + (k < 10 ? android.support.v4.media.a_2.e(k, "0") : SdkInitTask.intToString(k));
    }

    /**
     * Runs every frame; lastLostLifeTime and unlimitedExpireTime are the values refresh last read
     * from storage.
     */
    @Override
    public final void act(float paramFloat)
    {
        // Time left until the next life; it reaches zero or below once a full period has passed
        // since the stored loss time.
        long l1 = 900000L - (System.currentTimeMillis() - this.lastLostLifeTime);
        if (l1 <= 0L)
        {
            GameStorage localGameStorage = GameStorage.getInstance();
            PrefStore localPrefStore = localGameStorage.settings;
            // If lives were never initialised, this is the first pass and lives are set to the
            // full 8 instead of being counted.
            if (!localPrefStore.getBoolean("initLives", false))
            {
                localPrefStore.putBoolean("initLives", true, false);
                localPrefStore.putInteger("lives", 8, true);
            }
            else
            {
                long l2 = localGameStorage.settings.getLong(0L, "lastLostLifeTime");
                // Number of whole periods elapsed; for example 40 minutes since the loss time
                // gives i = 2, so 5 lives become 7 and the clock moves forward 30 minutes, leaving
                // 10 minutes toward the next life.
                int i = (int)((System.currentTimeMillis() - l2) / 900000L);
                int j = localGameStorage.getLives() + i;
                if (j > 8)
                    j = 8;
                // At the cap the clock restarts at now, which also keeps this branch from running
                // again for another full period.
                long l3 = j < 8 ? l2 + i * 900000L : System.currentTimeMillis();
                // Below the cap the regain clock advances by the whole periods counted, keeping any
                // leftover elapsed time; at the cap it restarts at now.
                localGameStorage.settings.putLong(true, "lastLostLifeTime", l3);
                localGameStorage.settings.putInteger("lives", j, true);
            }
            // refresh reloads lastLostLifeTime, so l1 on the next frame is positive again.
            refresh();
        }
        long l4 = this.unlimitedExpireTime;
        // When an unlimited period has ended, the stored expiry is cleared to 0 so the count
        // display returns.
        if (l4 > 0L && l4 - System.currentTimeMillis() <= 0L)
        {
            GameStorage.getInstance().settings.putLong(true, "unlimitedLifeExpireTime", 0L);
            this.unlimitedExpireTime = 0L;
            refresh();
        }
        // The timer shows the unlimited time left if any, otherwise the regain countdown while
        // lives are below 8; when full, refresh has already hidden the timer.
        if (this.unlimitedExpireTime - System.currentTimeMillis() > 0L)
            this.timeLabel.setText(formatTime(this.unlimitedExpireTime - System.currentTimeMillis()));
        else if (this.count < 8)
            this.timeLabel.setText(formatTime(l1));
        super.act(paramFloat);
    }

    @Override
    public final void bindUI()
    {
        UiLoader.bind(this, "myLifeItem");
    }

    /**
     * Called from the ItemBase constructor, so these three fields are set before the first
     * refresh.
     */
    @Override
    public final void initUI()
    {
        super.initUI();
        this.timeLabel = ((Label)findActor("timeLabel"));
        this.fullLabel = ((Label)findActor("fullLabel"));
        this.unlimitedActor = findActor("unlimited");
    }

    @Override
    public final void refresh()
    {
        this.count = GameStorage.getInstance().getLives();
        PrefStore localPrefStore = GameStorage.getInstance().settings;
        long l = 0L;
        this.lastLostLifeTime = localPrefStore.getLong(0L, "lastLostLifeTime");
        this.unlimitedExpireTime = GameStorage.getInstance().getUnlimitedLifeExpireTime();
        // While unlimited lives are active, the count and add button are hidden and the item stops
        // taking touches.
        if (this.unlimitedExpireTime - System.currentTimeMillis() > 0L)
        {
            this.unlimitedActor.setVisible(true);
            this.countLabel.setVisible(false);
            this.addButton.setVisible(false);
            this.fullLabel.setVisible(false);
            this.timeLabel.setVisible(true);
            this.timeLabel.setText(formatTime(this.unlimitedExpireTime - System.currentTimeMillis()));
            setTouchable(Touchable.disabled);
        }
        else
        {
            this.unlimitedActor.setVisible(false);
            this.countLabel.setVisible(true);
            this.countLabel.setText("" + this.count);
            // At 8 or more lives the item shows the full label and takes no touches, so the buy
            // dialog cannot be opened.
            if (this.count >= 8)
            {
                this.addButton.setVisible(false);
                this.timeLabel.setVisible(false);
                this.fullLabel.setVisible(true);
                setTouchable(Touchable.disabled);
            }
            else
            {
                long l1 = 900000L - (System.currentTimeMillis() - this.lastLostLifeTime);
                // A loss time more than a period old would give a negative time, so the shown
                // value is clamped to 0 until act updates the count.
                long l2 = l1 >= 0L ? l1 : l;
                this.timeLabel.setVisible(true);
                this.fullLabel.setVisible(false);
                this.addButton.setVisible(true);
                this.timeLabel.setText(formatTime(l2));
                setTouchable(Touchable.enabled);
            }
        }
    }

    @Override
    public final void onClicked()
    {
        SoundPlayer.play("common/sound.button.click");
        Stage localStage = getStage();
        if (localStage != null)
        {
            BuyHeartDialog localBuyHeartDialog = (BuyHeartDialog)new BuyHeartDialog().build(localStage);
            ActorLayout.centerInStage(localBuyHeartDialog, localStage);
            localBuyHeartDialog.setCloseCallback(this.closeCallback);
            // This runnable reads closeCallback when it runs, so a callback assigned after the
            // dialog opened is still used.
            localBuyHeartDialog.onCloseCallback = new Runnable()
            {
                @Override
                public final void run()
                {
                    Runnable localRunnable = LifeItem.this.closeCallback;
                    if (localRunnable != null)
                        localRunnable.run();
                }
            };
        }
    }
}
