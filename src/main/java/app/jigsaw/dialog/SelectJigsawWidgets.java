package app.jigsaw.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds a dialog's widgets, found by name after its layout is loaded.
 */
public final class SelectJigsawWidgets {
    public Actor progressLabel, bottomGroup, contentGroup, titleGroup;
}
