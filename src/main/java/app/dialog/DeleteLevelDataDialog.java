/*
 * Pop-up dialog for one level. It loads its XML layout, writes "Level " plus the level number into
 * the level label, and gives the delete label a click action that plays the button sound.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import app.debug.SoundPlayer;
import app.debug.UiLoader;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import hud.ScoreView;

public final class DeleteLevelDataDialog extends PopDialog {
    
    /** 对应的关卡 */
    public int level;
    
    public ScoreView ui;

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/delete_leveldata_dialog.xml");
    }
    
    @Override
    public final void initUI() {
        ui.deleteLabel = (Label) findActor("delete");
        ui.levelLabel = (Label) findActor("levelLabel");
        Image closeImage = (Image) findActor("close");
        // level must be set before initUI runs; if left at its default, the label reads "Level 0".
        ui.levelLabel.setText("Level " + this.level);
    }
    
    @Override
    public final void bindListeners() {
        bindClickListener(ui.deleteLabel, new PlayClickSoundRunnable());
    }
    
    private static final class PlayClickSoundRunnable implements Runnable {
        @Override
		public void run() {
            SoundPlayer.play("common/sound.button.click");
        }
    }
}
