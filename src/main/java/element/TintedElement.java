/*
 * A tint bottle that has no color until it is triggered. elementType2 starts null and is set by
 * explode, which also plays the explode animation and skins the actor with the color's letter.
 * onRefresh picks the color from the ExplodeContext in data: the first nearby GameElement's type,
 * or else a random basic color from the level's chances when magic or help magic was involved.
 * While uncolored the bottle reports a null element type, cannot fill and accepts any swap; once
 * colored it fills and swaps only with its color. createActor builds the collect actor with the
 * same letter skin.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.entity.ExplodeContext;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.TintBottleActor;
import app.magic.factory.ElementFactory;
import app.widgets.SpineActor;

public final class TintedElement extends MatchElement {
    /**
     * Null until explode runs; getElementType returns it directly, so an uncolored bottle reports
     * null.
     */
    public ElementType elementType2;

    public TintedElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
    }

    @Override
    public final void createRenderer() {
        this.renderer = new TintBottleActor(this);
    }

    @Override
    public final BoardElement copy() {
        TintedElement tintedElement = new TintedElement(this.posX, this.posY, this.elementType, this.boardView);
        tintedElement.elementType2 = this.elementType2;
        copyStateTo(this, tintedElement);
        return tintedElement;
    }

    @Override
    public final void onRefresh() {
        // Only an uncolored bottle reacts, so once colored, later refreshes change nothing.
        if (this.elementType2 == null) {
            ExplodeContext explodeContext = this.data;
            // Take the color of a neighbouring element, otherwise pick a random basic color
            if (explodeContext.nearbyRelatedElements.size() > 0) {
                // Scans in list order and stops at the first non-null GameElement, whose
                // elementType becomes the color; for example, [null, a non-GameElement, an eleC
                // GameElement] gives eleC.
                for (BoardElement boardElement : (ArrayList<BoardElement>) explodeContext.nearbyRelatedElements) {
                    if (boardElement != null && (boardElement instanceof GameElement)) {
                        explode(boardElement.elementType);
                        return;
                    }
                }
            }
            // Reached when no nearby GameElement was found. A random color is used only if magic
            // or help magic was involved; otherwise the bottle stays uncolored.
            if (explodeContext.magicRelatedElements.size() > 0) {
                explode(ElementFactory.pickRandomElement(this.board.levelData.getBasicElementChance()));
            } else if (explodeContext.helpMagic != null) {
                explode(ElementFactory.pickRandomElement(this.board.levelData.getBasicElementChance()));
            }
        }
    }

    @Override
    public final boolean canFill() {
        return this.elementType2 != null;
    }

    @Override
    public final boolean canSwapInto(BoardElement boardElement) {
        // Any element may be swapped with an uncolored bottle, but a colored one needs a match, so
        // eleA swaps only with eleA.
        return this.elementType2 == null || this.elementType2 == boardElement.getElementType();
    }

    @Override
    public final void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        TintBottleActor tintBottleActor = (TintBottleActor) this.renderer;
        String touchName;
        String idleName;
        // Uncolored bottles play touch then idle; colored ones play touch2 then idle2, the same
        // idle that explode queues.
        if (((TintedElement) tintBottleActor.element).elementType2 != null) {
            touchName = "touch2";
            idleName = "idle2";
        } else {
            idleName = "idle";
            touchName = "touch";
        }
        tintBottleActor.animation.setAnimation(touchName, false, true);
        tintBottleActor.animation.addAnimation(idleName);
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    public final void explode(ElementType elementType) {
        // The color is stored first because the skin below is read back from the element through
        // the actor.
        this.elementType2 = elementType;
        TintBottleActor tintBottleActor = (TintBottleActor) this.renderer;
        tintBottleActor.animation.setAnimation("explode", false, true);
        tintBottleActor.animation.addAnimation("idle2");
        ElementType elementType3 = ((TintedElement) tintBottleActor.element).elementType2;
        String str;
        if (elementType3 != null) {
            // Letters A to F map to the six basic colors; any other type, or null, leaves setSkin
            // uncalled.
            switch (elementType3) {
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
        } else {
            str = null;
        }
        if (str != null) {
            tintBottleActor.animation.setSkin(str);
        }
    }

    @Override
    public final Actor createActor() {
        SpineActor actor = GameApp.getInstance().spines.create("game/eleTintBottle", 1.0f);
        actor.setAnimation("collect", false);
        // Uses the same letter mapping as explode, so the collect actor matches the bottle's
        // tinted skin; for an uncolored bottle, setSkin is never called.
        ElementType elementType3 = this.elementType2;
        String str;
        if (elementType3 != null) {
            switch (elementType3) {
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
        } else {
            str = null;
        }
        if (str != null) {
            actor.setSkin(str);
        }
        return actor;
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final ElementType getElementType() {
        return this.elementType2;
    }
}
