package ui.screens;

import app.core.GameStorage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Entry that becomes available once the player's passed level is high enough.
 *
 * <p>Holds the storage key, required level, two icons and the callbacks used
 * when it is tapped. {@link #refresh()} updates the icons.</p>
 */
public final class LevelPanel extends Group
{
    /** Shown while the stored flag for {@link #levelKey} is set and the level is reached. */
    public Actor normalIcon;
    /** Shown once the required level is reached. */
    public Actor lockIcon;

    /** The storage key whose flag controls {@link #normalIcon}. */
    public String levelKey;

    /** Level that must be reached to use this panel. */
    public int requiredLevel;

    /**
     * Called when the player taps this panel and has reached the required level.
     */
    public Runnable onEnter;

    /**
     * Called when the player taps this panel but hasn't reached the required level.
     * May be {@code null}.
     */
    public Runnable onLocked;

    /**
     * Pulls the current state from {@link GameStorage} and updates the visible icons.
     */
    public final void refresh()
    {
        // Same threshold as ActionClickListener: reached when passLevel + 1 >= requiredLevel. Both
        // icons must be set before this runs.
        if (GameStorage.getInstance().createUserSnapshot().user.getPassLevel().intValue() + 1 >= requiredLevel)
        {
            lockIcon.setVisible(true);
            // A key that was never stored counts as true.
            normalIcon.setVisible(GameStorage.getInstance().settings.getBoolean(levelKey, true));
        }
        else
        {
            lockIcon.setVisible(false);
            normalIcon.setVisible(false);
        }
    }
}
