/*
 * Barrier piece bound to one base color. The constructor maps each type from mushroomA to
 * mushroomF to eleA through eleF, and getElementType reports that converted type instead of the
 * mushroom type. Until the first hit sets opened, the piece cannot drop, fill or explode, and it
 * accepts a swap only from an element that reports the same color. Once opened, all four checks
 * pass. createActor and createRenderer still choose images by the mushroom type.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.element.view.BucketTypeTextureView;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class MushroomElement extends MatchElement {

    public boolean opened;
    public ElementType convertedType;

    public MushroomElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);

        // Any other type leaves convertedType null, so getElementType then returns null, and only
        // a partner that reports null could swap in while the piece is closed.
        if (elementType == ElementType.mushroomA) {
            convertedType = ElementType.eleA;
        } else if (elementType == ElementType.mushroomB) {
            convertedType = ElementType.eleB;
        } else if (elementType == ElementType.mushroomC) {
            convertedType = ElementType.eleC;
        } else if (elementType == ElementType.mushroomD) {
            convertedType = ElementType.eleD;
        } else if (elementType == ElementType.mushroomE) {
            convertedType = ElementType.eleE;
        } else if (elementType == ElementType.mushroomF) {
            convertedType = ElementType.eleF;
        }
    }

    @Override
    public final boolean canDrop() {
        return opened;
    }

    @Override
    public final boolean canFill() {
        return opened;
    }

    @Override
    public final boolean canExplode() {
        return opened;
    }

    @Override
    public final boolean canSwapInto(BoardElement e) {
        if (opened) {
            return true;
        }
        // Uses e.getElementType(), so a partner that reports a converted type, such as another
        // closed mushroom of the same color, also passes.
        return convertedType == e.getElementType();
    }

    @Override
    public final BoardElement copy() {
        // The constructor already derives convertedType from elementType. Copying it together with
        // opened keeps the copy in the same open or closed state.
        BoardElement element = new MushroomElement(this.posX, this.posY, this.elementType, this.boardView);
        ((MushroomElement) element).convertedType = this.convertedType;
        ((MushroomElement) element).opened = this.opened;
        copyStateTo(this, element);
        return element;
    }

    @Override
    public final void onHit() {
        super.onHit();
        // Only the first hit changes state; later hits run the base onHit alone.
        if (!opened) {
            opened = true;
        }
    }

    @Override
    public final void playExplodeAnimation() {
        showFloatText("typeBarrierExplode");
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    @Override
    public final ElementType getElementType() {
        // Callers of this method see eleA to eleF, while the elementType field keeps the mushroom
        // type. PinwheelElement.canSwapInto reads the field, so it never accepts a mushroom.
        return this.convertedType;
    }

    @Override
    public final Actor createActor() {
        // Falls back to the A image when elementType is not a mushroom type.
        String path = "element/eleMushroomA";
        if (this.elementType == ElementType.mushroomA) {
            path = "element/eleMushroomA";
        } else if (this.elementType == ElementType.mushroomB) {
            path = "element/eleMushroomB";
        } else if (this.elementType == ElementType.mushroomC) {
            path = "element/eleMushroomC";
        } else if (this.elementType == ElementType.mushroomD) {
            path = "element/eleMushroomD";
        } else if (this.elementType == ElementType.mushroomE) {
            path = "element/eleMushroomE";
        } else if (this.elementType == ElementType.mushroomF) {
            path = "element/eleMushroomF";
        }
        Actor actor = GameApp.getInstance().textureLoader.createImage(path);
        // The image is sized to this element's width and height before its origin is centered.
        actor.setSize(getWidth(), getHeight());
        ActorLayout.centerOrigin(actor);
        return actor;
    }

    @Override
    public final String getTargetCode() {
        return TargetType.mushroom.code;
    }

    @Override
    public final void createRenderer() {
        // Every color texture plus the plain default is loaded up front, and the view is linked
        // back to this element through data.
        BucketTypeTextureView stateView = new BucketTypeTextureView(this);
        stateView.eleATexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroomA");
        stateView.eleBTexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroomB");
        stateView.eleCTexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroomC");
        stateView.eleDTexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroomD");
        stateView.eleETexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroomE");
        stateView.eleFTexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroomF");
        stateView.defaultTexture = GameApp.getInstance().textureLoader.loadTexture("element/eleMushroom");
        stateView.data = this;
        this.renderer = stateView;
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

}
