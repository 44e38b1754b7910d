/*
 * A bird that takes the place of one basic color. The constructor maps birdA to birdF onto eleA to
 * eleF, and getElementType, canSwapInto, the float text and the collect actor all work from that
 * color. The BirdsView renderer plays a touch animation when a swap finds no match, with a
 * BirdsIdleListener attached to that animation. onRefreshDone picks a feather float text by color,
 * and createActor builds the Spine actor for the collect fly with a letter skin. The collect
 * target image is the chick code.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.BirdsIdleListener;
import app.element.view.BirdsView;
import app.widgets.SpineActor;

public final class BirdElement extends MatchElement {
    /**
     * Basic color the bird counts as; it stays null when elementType is not one of birdA to birdF.
     */
    public ElementType elementType4;

    public BirdElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
        if (this.elementType == ElementType.birdA) {
            this.elementType4 = ElementType.eleA;
            return;
        }
        if (this.elementType == ElementType.birdB) {
            this.elementType4 = ElementType.eleB;
            return;
        }
        if (this.elementType == ElementType.birdC) {
            this.elementType4 = ElementType.eleC;
            return;
        }
        if (this.elementType == ElementType.birdD) {
            this.elementType4 = ElementType.eleD;
            return;
        }
        if (this.elementType == ElementType.birdE) {
            this.elementType4 = ElementType.eleE;
        } else if (this.elementType == ElementType.birdF) {
            this.elementType4 = ElementType.eleF;
        }
    }

    @Override
    public final void createRenderer() {
        this.renderer = new BirdsView(this);
    }

    @Override
    public final BoardElement copy() {
        BirdElement birdElement = new BirdElement(this.posX, this.posY, this.elementType, this.boardView);
        // Copied after construction so the copy carries this instance's color even if the public
        // field was changed.
        birdElement.elementType4 = this.elementType4;
        copyStateTo(this, birdElement);
        return birdElement;
    }

    @Override
    public final boolean canSwapInto(BoardElement boardElement) {
        // A swap is accepted only with an element of the same reported color; for example, an eleC
        // bird swaps only with eleC.
        return this.elementType4 == boardElement.getElementType();
    }

    @Override
    public final void onRefreshDone() {
        // featherAExplode is the default, so eleA and any color without its own case keep the A
        // text; for example, eleD shows featherDExplode.
        String str = "featherAExplode";
        switch (this.elementType4) {
            case eleB:
                str = "featherBExplode";
                break;
            case eleC:
                str = "featherCExplode";
                break;
            case eleD:
                str = "featherDExplode";
                break;
            case eleE:
                str = "featherEExplode";
                break;
            case eleF:
                str = "featherFExplode";
                break;
            default:
                break;
        }
        showFloatText(str);
    }

    @Override
    public final void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.touch.bird");
        BirdsView birdsView = (BirdsView) this.renderer;
        // Nothing is queued after the touch here; instead, a BirdsIdleListener is attached to the
        // returned touch track entry.
        birdsView.animation.setAnimation("touch", false, true).setListener(new BirdsIdleListener(birdsView));
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final String getCollectSound() {
        return "game/sound.touch.bird";
    }

    @Override
    public final ElementType getElementType() {
        return this.elementType4;
    }

    @Override
    public final String getImageName() {
        return TargetType.chick.code;
    }

    @Override
    public final Actor createActor() {
        String str;
        SpineActor actor = GameApp.getInstance().spines.create("game/eleBirds", 1.0f);
        // The skin letter matches the color, so eleC gives skin C; for any other color str stays
        // null and setSkin is skipped.
        switch (this.elementType4) {
            case eleA:
                str = "A";
                break;
            case eleB:
                str = "B";
                break;
            case eleC:
                str = "C";
                break;
            case eleD:
                str = "D";
                break;
            case eleE:
                str = "E";
                break;
            case eleF:
                str = "F";
                break;
            default:
                str = null;
                break;
        }
        actor.setAnimation("collect", false);
        if (str != null) {
            actor.setSkin(str);
        }
        return actor;
    }
}
