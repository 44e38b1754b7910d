package app.jigsaw.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds the jigsaw success dialog's widgets, found by name after its layout is loaded.
 */
public final class JigsawSuccessWidgets {
    public Actor bestLabel, usedLabel, newRecordImage, rewardButton;
}
