package ui.screens;

import app.core.PromotionManager;
import app.debug.UiLoader;
import app.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.zb;

/**
 * Win streak button.
 *
 * <p>Shows a countdown label while the feature is unlocked and running, and an
 * info label otherwise. The Spine skeleton plays "locked", "notStart" or "idle".</p>
 */
public final class WinStreakPanel extends Group
{
    /** Cached references to UI elements within this panel. */
    public final zb widgets = new zb();

    /** Constructs the panel and selects the initial Spine animation. */
    public WinStreakPanel()
    {
        // The layout must contain both labels and the spine actor before they are cast below.
        UiLoader.load(this, "btnWinStreak");
        widgets.a = (Label) findActor("timeLabel");
        widgets.b = (Label) findActor("infoLabel");
        widgets.c = (SpineActor) findActor("spine");

        // Determine the appropriate initial Spine animation
        if (!PromotionManager.getInstance().hasReachedLevel15())
        {
            ((SpineActor) widgets.c).setAnimationWithCallback("locked", true, null);
        }
        else
        {
            // The animation is chosen only here; act never changes it, so it keeps this choice
            // until the panel is rebuilt.
            if (!PromotionManager.getInstance().isWeekendBonusDay())
            {
                ((SpineActor) widgets.c).setAnimationWithCallback("notStart", true, null);
            }
            else
            {
                ((SpineActor) widgets.c).setAnimationWithCallback("idle", true, null);
            }
        }
    }

    /**
     * Each frame shows the countdown label when the feature is unlocked and running,
     * otherwise the info label.
     */
    @Override
    public final void act(float delta)
    {
        super.act(delta);
        // Checked every frame, so the labels switch as soon as either condition changes. The
        // countdown text is also reset every frame.
        if (PromotionManager.getInstance().hasReachedLevel15() && PromotionManager.getInstance().isWeekendBonusDay())
        {
            ((Label) widgets.b).setVisible(false);
            ((Label) widgets.a).setVisible(true);
            ((Label) widgets.a).setText(PromotionManager.getInstance().getCountdownText());
        }
        else
        {
            ((Label) widgets.b).setVisible(true);
            ((Label) widgets.a).setVisible(false);
        }
    }
}
