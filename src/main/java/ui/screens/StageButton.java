package ui.screens;

import app.core.GameStorage;
import app.debug.UiLoader;
import app.match3.element.ActorClickListener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A single stage button in the map screen.
 *
 * <p>Extends {@link Group} from libGDX's Scene2D UI library.</p>
 *
 * <p>The button has two visual states:
 * <ul>
 *   <li><b>locked</b>  — shows the {@code lock} icon</li>
 *   <li><b>unlocked</b> — shows the {@code normal} icon; or {@code normal + new} for
 *       new content</li>
 * </ul>
 *
 * <p>{@link #refresh()} (re)applies the correct visuals.  Call it after any
 * data change that might affect the button's state.</p>
 */
public final class StageButton extends Group
{
    /** The storage keys whose flags mark new content. */
    public final String[] keys;

    /** The icon shown when the stage is locked. */
    public final Actor lockIcon;

    /** The icon shown for a normally unlocked stage. */
    public final Actor normalIcon;

    /** Optional "new" badge shown for new content. */
    public final Actor newIcon;

    /** The "remind" actor of the layout. */
    public final Actor remindIcon;

    /** Level that must be reached to unlock this button. */
    public final int requiredLevel;

    public Runnable onRemind;

    public Runnable onClick;

    /**
     * @param key   storage key used to look up the "new" flag in
     *              {@link GameStorage}
     * @param stage the level that must be reached to unlock this button
     * @param group the layout name defining the button's content
     */
    public StageButton(String key, int stage, String group)
    {
        // A one-element array, so hasNewContent checks only this key.
        keys = new String[] { key };
        requiredLevel = stage;

        // The layout must provide "lock", "normal" and "new"; refresh calls them without null
        // checks.
        UiLoader.load(this, group);
        lockIcon = findActor("lock");
        normalIcon = findActor("normal");
        newIcon = findActor("new");
        remindIcon = findActor("remind");

        // Runs after the actors are found, because refresh uses them. The remind icon is left as
        // the layout set it.
        this.refresh();

        addListener(new ActorClickListener(1, this));
    }

    /**
     * Re-evaluates visuals based on the current unlock state from {@link GameStorage}.
     *
     * <p>Visibility rules:</p>
     * <ul>
     *   <li>locked  → {@code lock} visible, others hidden</li>
     *   <li>unlocked, no new content → {@code normal} visible only</li>
     *   <li>unlocked, has new content → {@code normal} + {@code new} both visible</li>
     * </ul>
     */
    public final void refresh()
    {
        if (isUnlocked())
        {
            lockIcon.setVisible(false);
            normalIcon.setVisible(true);
            // Evaluated on every refresh, so clearing the stored flag hides the badge on the next
            // call.
            newIcon.setVisible(hasNewContent());
        }
        else
        {
            lockIcon.setVisible(true);
            normalIcon.setVisible(false);
            newIcon.setVisible(false);
        }
    }

    /**
     * Returns {@code true} if the stored flag of any linked key is set
     * (keys without a stored value count as set).
     */
    public final boolean hasNewContent()
    {
        for (String key : this.keys)
        {
            // A key with no stored value counts as new. An empty key array would give false.
            if (GameStorage.getInstance().settings.getBoolean(key, true))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns {@code true} if the player's passed level is at least
     * {@link #requiredLevel} minus one.
     */
    public final boolean isUnlocked()
    {
        // Equivalent to passLevel + 1 >= requiredLevel, for example required level 10 unlocks at
        // pass level 9.
        return GameStorage.getInstance().createUserSnapshot().user.getPassLevel().intValue() >= requiredLevel - 1;
    }
}
