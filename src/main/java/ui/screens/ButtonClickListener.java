package ui.screens;

import cn.lorrolix.ui.actors.ButtonGroup;
import cn.lorrolix.ui.actors.MultiStateButton;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that selects a specific button inside a {@link ButtonGroup}.
 */
public final class ButtonClickListener extends ClickListener
{
    /** The group that owns the buttons. */
    public final ButtonGroup owner;

    /** The button to select when this listener fires. */
    public final MultiStateButton button;

    /**
     * @param owner  the {@link ButtonGroup} that manages the set of buttons
     * @param button the specific button to select on click
     */
    public ButtonClickListener(ButtonGroup owner, MultiStateButton button)
    {
        // Both references are fixed at construction, so one listener always selects the same
        // button in the same group.
        this.owner = owner;
        this.button = button;
    }

    /**
     * Selects {@link #button} within {@link #owner} when the target is clicked.
     *
     * @param event the input event
     * @param x     x-coordinate (unused)
     * @param y     y-coordinate (unused)
     */
    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
        // Coordinates and event are ignored; any click selects the button.
        owner.select(button);
    }
}
