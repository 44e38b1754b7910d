/*
 * Handles taps on a picture tile in the jigsaw selection dialog. Tiles in state 0 or 1, or any
 * tile when GameConfig.unlockAll is set, open the jigsaw screen with that tile's JigsawDefine.
 * Every other state plays the same click sound and shows a need-more-jigsaws toast on the dialog's
 * stage.
 */
package app.jigsaw.dialog;

import app.config.GameConfig;
import app.core.DialogHelper;
import app.debug.EventHelper;
import app.debug.SoundPlayer;
import cn.lorrolix.frame.VMap;
import jigsaw.JigsawPictureGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PictureClickListener extends ClickListener {
    public final JigsawPictureGroup picture;
    public final SelectJigsawDialog dialog;

    public PictureClickListener(SelectJigsawDialog selectJigsawDialog, JigsawPictureGroup jigsawPictureGroup) {
        this.dialog = selectJigsawDialog;
        this.picture = jigsawPictureGroup;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        SoundPlayer.playSound("common/sound.button.click");
        int i = this.picture.state;
        // Example: a tile in state 2 with unlockAll false skips the screen and shows the toast
        // instead.
        if (i == 0 || i == 1 || GameConfig.unlockAll) {
            // The define is passed in a VMap under the key jigsawDefine.
            EventHelper.openJigsawScreen(new VMap<>().set("jigsawDefine", this.picture.jigsawDefine));
            return;
        }
        JigsawPictureGroup jigsawPictureGroup = this.picture;
        // The toast is anchored at the tile's top centre, (width/2, height) turned into stage
        // coordinates.
        Vector2 coordinates = jigsawPictureGroup.localToStageCoordinates(new Vector2(jigsawPictureGroup.getWidth() / 2.0f, jigsawPictureGroup.getHeight()));
        DialogHelper.showToast("vstring/title_need_more_jigsaws", coordinates.x, coordinates.y, 2, this.dialog.getStage());
    }
}
