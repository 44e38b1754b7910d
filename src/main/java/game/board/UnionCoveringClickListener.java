package game.board;

import app.debug.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** A tap on a union covering group gives the click sound and the common clicked animation. */
public final class UnionCoveringClickListener extends ClickListener {
    public final LabelLayer.LabelGroup group;

    public UnionCoveringClickListener(LabelLayer.LabelGroup group) {
        this.group = group;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        kotlin.jvm.internal.l_2.d(group, "action_common/ActorClicked");
    }
}
