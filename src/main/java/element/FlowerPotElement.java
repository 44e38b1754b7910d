/*
 * A two-stage pot: it starts at stage 1, and the first hit moves it to stage 2 with a sound and
 * the idle2 view animation. Only from stage 2 does canExplode let it explode.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.FlowerpotView;
import cn.lorrolix.match3.core.enums.ElementType;

/** A flower pot that takes two hits: the first turns it to stage 2, the second lets it explode. */
public final class FlowerPotElement extends BoardElement {

    public int stage = 1;

    public FlowerPotElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public BoardElement copy() {
        FlowerPotElement copy = new FlowerPotElement(posX, posY, elementType, boardView);
        // Copying stage keeps a hit pot explodable in the copy.
        copy.stage = stage;
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void createRenderer() {
        this.renderer = new FlowerpotView(this);
    }

    @Override
    public boolean canExplode() {
        return stage >= 2;
    }

    @Override
    public void onHit() {
        super.onHit();
        // Later hits leave stage at 2. The cast below needs createRenderer to have run first.
        if (stage < 2) {
            stage = 2;
            SoundPlayer.play("game/sound.explode.barrier");
            ((FlowerpotView) renderer).animation.play("idle2", true, true);
        }
    }
}
