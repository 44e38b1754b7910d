/*
 * Handles a click on the skip button LevelFinisher adds after a win: the first click marks the
 * board finished and swapping, raises the effects level to goalState.height × 1000 when positive,
 * removes the button, pauses the music and shows the success flow; later clicks do nothing since
 * finished is set.
 */
package app.match.logic;

import app.reward.GameBoard;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SkipClickListener extends ClickListener {

    public final LevelFinisher owner;
    public final Group group;

    public SkipClickListener(LevelFinisher owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {

        LevelFinisher owner2 = this.owner;

        if (!owner2.board.finished) {
            owner2.board.finished = true;
            owner2.board.swapping = true;

            int sz = owner2.board.goalState.height;

            if (sz > 0) {
                ((GameBoard) owner2.game).context.getEffects().setLevel(sz * 1000);
            }
            group.remove();
            ((GameBoard) owner2.game).context.getMusic().pause();
            ((GameBoard) owner2.game).context.getFlow().showSuccess();

        }


    }
}
