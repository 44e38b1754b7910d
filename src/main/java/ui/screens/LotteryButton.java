package ui.screens;

import cn.lorrolix.match3.core.entity.CallbackAdapter;

import app.core.AdManager;
import app.core.LotteryManager;
import app.debug.UiLoader;
import app.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Lottery button with a Spine skeleton animation that reflects whether a free
 * draw is available.
 *
 * <p>Animation states:</p>
 * <ul>
 *   <li><b>free</b>   — a free draw is available</li>
 *   <li><b>noAd</b>   — no free draw and no ad available</li>
 *   <li><b>idle</b>   — otherwise</li>
 * </ul>
 *
 * <p>Call {@link #refreshState()} whenever the lottery state changes.</p>
 */
public final class LotteryButton extends Group
{
    /** Whether a free draw is currently available. */
    public boolean freeLottery;

    /** Holds the spine actor in {@code payload}. */
    public final CallbackAdapter animation = new CallbackAdapter(6);

    /** Constructs and lays out the button, then synchronises initial state. */
    public LotteryButton()
    {
        // The layout must be loaded before findActor can locate "spine".
        UiLoader.load(this, "btnLottery");
        animation.payload = (SpineActor) findActor("spine");

        // Only this method updates freeLottery, so the free state is as fresh as the last call. Ad
        // availability is instead checked every frame.
        refreshState();
    }

    /**
     * Selects the appropriate Spine animation based on current lottery availability
     * each frame.
     */
    @Override
    public final void act(float delta)
    {
        super.act(delta);

        // Priority: a free draw wins over the ad check, and idle is used only when an ad is
        // available.
        if (freeLottery)
        {
            // Switches only when the name differs, so a running loop is not restarted every frame.
            if (!"free".equals(((SpineActor) animation.payload).getCurrentAnimationName()))
            {
                ((SpineActor) animation.payload).setAnimation("free", true);
            }
        }
        else if (!AdManager.isAdAvailable())
        {
            if (!"noAd".equals(((SpineActor) animation.payload).getCurrentAnimationName()))
            {
                ((SpineActor) animation.payload).setAnimation("noAd", true);
            }
        }
        else
        {
            if (!"idle".equals(((SpineActor) animation.payload).getCurrentAnimationName()))
            {
                ((SpineActor) animation.payload).setAnimation("idle", true);
            }
        }
    }

    /**
     * Re-fetches the lottery availability from {@link LotteryManager}.
     */
    public final void refreshState()
    {
        freeLottery = LotteryManager.getInstance().isLotteryAvailable();
    }
}
