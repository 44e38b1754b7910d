/*
 * Handles taps on the coming-soon tile of the jigsaw selection dialog. Each tap plays the click
 * sound and shows a coming-soon toast anchored at the tile's top centre. The tile and the dialog
 * are fixed at construction, and the dialog supplies the stage the toast goes on.
 */
package app.jigsaw.dialog;

import app.core.DialogHelper;
import app.debug.SoundPlayer;
import jigsaw.ComingSoonGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ComingSoonClickListener extends ClickListener {
    public final ComingSoonGroup button;
    public final SelectJigsawDialog dialog;

    public ComingSoonClickListener(SelectJigsawDialog selectJigsawDialog, ComingSoonGroup componentJigsawDefine) {
        this.dialog = selectJigsawDialog;
        this.button = componentJigsawDefine;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        SoundPlayer.playSound("common/sound.button.click");
        Actor actor = this.button;
        float width = actor.getWidth() / 2.0f;
        float height = actor.getHeight();
        // The local point (width/2, height) is the tile's top centre. For example, a 200x100 tile
        // gives (100, 100), which is then turned into stage coordinates for the toast.
        Vector2 coordinates = actor.localToStageCoordinates(new Vector2(width, height));
        DialogHelper.showToast("vstring/label_comingsoon", coordinates.x, coordinates.y, 2, this.dialog.getStage());
    }
}
