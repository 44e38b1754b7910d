/*
 * Soap matchable element drawn by a SoapActor that accepts any swap, plays the hard-barrier sound
 * before dropping and flies a Spine collect actor when collected. onStart adds it to
 * board.collectedSoaps when canCollect is set, and the contains check keeps it from being added
 * twice.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.element.view.SoapActor;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 肥皂
 */
public final class SoapElement extends MatchElement {
    public SoapElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public BoardElement copy() {
        SoapElement copy = new SoapElement(posX, posY, elementType, boardView);
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.hardbarrier");
    }

    @Override
    public boolean canSwapInto(BoardElement targetElement) {
        return true;
    }

    @Override
    public Actor createActor() {
        // The flying actor uses the game/eleSoap skeleton and plays collect once without looping.
        SpineActor spineActor = GameApp.getInstance().spineFactory.createSpineActor("game/eleSoap", 1f);
        spineActor.setAnimation("collect", false);
        return spineActor;
    }

    @Override
    public void createRenderer() {
        renderer = new SoapActor(this);
    }

    @Override
    public void onStart() {
        if (canCollect && !board.collectedSoaps.contains(this)) {
            board.collectedSoaps.add(this);
        }
    }
}
