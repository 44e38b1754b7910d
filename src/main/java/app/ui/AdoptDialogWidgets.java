package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds the widgets of the small input dialogs, found by name after their layout is loaded.
 */
public final class AdoptDialogWidgets {
    public Actor fromLabel, toLabel, exportButton;
    public Actor contentGroup, okImage, confirmButton;
    public Actor nameLabel, randomButton;
}
