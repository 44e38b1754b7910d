package ui.screens;

import app.battle.model.UiUpdateTask;
import app.core.GameStorage;
import app.debug.UiLoader;
import app.widgets.SpineActor;

import cn.lorrolix.match3.core.entity.TaskRemovalListener;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * "More Games" button with a chain of Spine animations and a "new" badge.
 */
public final class MoreGamesButton extends Group
{
    /** Cached references to UI elements of this button. */
    public final TaskRemovalListener widgets = new TaskRemovalListener();

    /** Constructs and lays out the button, then syncs the "new" badge visibility. */
    public MoreGamesButton()
    {
        // Both actors must exist in the layout before setupAnimations and refreshNewBadge use
        // them.
        UiLoader.load(this, "btnMoreGames");
        widgets.completionSource = (Image) findActor("new");
        widgets.owner = (SpineActor) findActor("spine");

        setupAnimations();
        refreshNewBadge();
    }

    /**
     * Reads the stored "newGame_BlastPenguin" flag and shows/hides the badge icon.
     */
    public final void refreshNewBadge()
    {
        // A flag that was never stored counts as true, so the badge shows until the flag is
        // explicitly set to false.
        boolean showNew = GameStorage.getInstance().settings.getBoolean("newGame_BlastPenguin", true);
        ((Image) widgets.completionSource).setVisible(showNew);
    }

    /**
     * Starts the "BP" animation and queues "TRP", "TP", "LP" and "PP" after it;
     * the last one carries a completion callback.
     */
    public final void setupAnimations()
    {
        // The animations play once each, in order, with no extra delay between them. Only the last
        // one carries a callback.
        TaskRemovalListener holder = widgets;
        ((SpineActor) holder.owner).setAnimationWithCallback("BP", false, null);
        ((SpineActor) holder.owner).queueAnimation("TRP", false, 0, null);
        ((SpineActor) holder.owner).queueAnimation("TP", false, 0, null);
        ((SpineActor) holder.owner).queueAnimation("LP", false, 0, null);
        ((SpineActor) holder.owner).queueAnimation("PP", false, 0, new UiUpdateTask(6, this));
    }
}
