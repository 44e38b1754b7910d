/*
 * A barrier element whose number of remaining hits comes from its type: barrier through barrier5
 * give 1 to 5. Each onHit removes one hit, and the barrier may only explode once one hit or fewer
 * remain. A touch plays two sounds, a floating text and a scale-and-wobble action. Its renderer is
 * a LevelTextureView that holds the textures for all five barrier stages and has the element as
 * its data. It reports the barrier target code and accepts any element swapped into it.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.element.view.LevelTextureView;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class BarrierElement extends BoardElement {

    /**
     * 剩余的打击次数
     */
    public int hits;

    public BarrierElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
        // Any type other than the five barrier types leaves hits at 0, and canExplode is then
        // already true.
        if (elementType == ElementType.barrier) {
            hits = 1;
        } else if (elementType == ElementType.barrier2) {
            hits = 2;
        } else if (elementType == ElementType.barrier3) {
            hits = 3;
        } else if (elementType == ElementType.barrier4) {
            hits = 4;
        } else if (elementType == ElementType.barrier5) {
            hits = 5;
        }
    }

    public BarrierElement(int posX, int posY, ElementType elementType) {
        // This constructor attaches no board view and sets no hits; copy attaches the view and
        // sets hits afterwards.
        super(posX, posY, elementType);
    }

    @Override
    public final void onTouch() {
        SoundPlayer.play("game/sound.touch.flower");
        showFloatText("barrierExplode");
        SoundPlayer.play("game/sound.element.nomatch");
        // Each of the two repeats takes 0.12s: a pulse to 1.2x runs alongside a -8, +16, -8 degree
        // wobble, so the element ends at its starting rotation.
        this.addAction(Actions.repeat(2,
                Actions.parallel(
                        Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.06f), Actions.scaleTo(1f, 1f, 0.06f)),
                        Actions.sequence(Actions.rotateBy(-8f, 0.04f), Actions.rotateBy(16f, 0.08f), Actions.rotateBy(-8f, 0.04f)))));
    }

    @Override
    public final boolean canExplode() {
        // Example: a barrier3 starts at 3 and needs two onHit calls (3 to 2, then 2 to 1) before
        // this returns true.
        return hits <= 1;
    }

    @Override
    public final boolean canSwapInto(BoardElement e) {
        return true;
    }

    @Override
    public final BoardElement copy() {
        BoardElement element = new BarrierElement(this.posX, this.posY, this.elementType);
        // The three-argument constructor leaves hits at 0, so the count is copied explicitly and a
        // partly hit barrier keeps its remaining hits.
        element.attachTo(boardView);
        ((BarrierElement) element).hits = this.hits;
        copyStateTo(this, element);
        return element;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // The decrement runs after super.onHit and has no lower bound, so further hits take the
        // count below zero.
        hits--;
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    @Override
    public final void playExplodeAnimation() {
        showFloatText(hits >= 2 ? "barrierExplode2" : "barrierExplode");

    }

    @Override
    public final String getTargetCode() {
        return TargetType.barrier.code;
    }

    @Override
    public final void createRenderer() {
        // All five stage textures are loaded whatever this barrier's own type is, so the view can
        // change stage as hits drops.
        LevelTextureView stateView = new LevelTextureView(this);
        stateView.data = this;
        stateView.defaultTexture = GameApp.getInstance().textureLoader.loadTexture(ElementType.barrier.imageName);
        stateView.stage2Texture = GameApp.getInstance().textureLoader.loadTexture(ElementType.barrier2.imageName);
        stateView.stage3Texture = GameApp.getInstance().textureLoader.loadTexture(ElementType.barrier3.imageName);
        stateView.stage4Texture = GameApp.getInstance().textureLoader.loadTexture(ElementType.barrier4.imageName);
        stateView.stage5Texture = GameApp.getInstance().textureLoader.loadTexture(ElementType.barrier5.imageName);
        this.renderer = stateView;
    }
}
