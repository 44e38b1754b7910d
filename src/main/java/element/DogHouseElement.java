/*
 * Represents a dog house that starts closed and opens on its first refresh, after which it accepts
 * fills. The opened flag chooses its touch sound and its touch and idle animations. Every refresh
 * also records the board's current score into value, and swaps into it are always allowed.
 */
package element;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.element.view.DogHouseActor;
import app.reward.GameBoard;
import app.debug.SoundPlayer;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.core.GameApp;

public final class DogHouseElement extends BoardElement {
    /**
     * Only onRefresh sets this, and nothing here clears it; copy() carries it over.
     */
    public boolean opened;
    public int value;

    public DogHouseElement(int x, int y, ElementType elementType, StageHolder boardView) {
        super(x, y, elementType, boardView);
    }

    @Override
    public boolean canSwapInto(BoardElement targetElement) {
        return true;
    }

    @Override
    public boolean canFill() {
        return opened;
    }

    @Override
    public BoardElement copy() {
        // Base state is copied first, then the two own fields are set directly.
        DogHouseElement targetElement = new DogHouseElement(posX, posY, elementType, boardView);
        BoardElement.copyStateTo(this, targetElement);
        targetElement.opened = opened;
        targetElement.value = value;
        return targetElement;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The open animation plays only on the first refresh, with idleOpen queued behind it;
        // later refreshes only update value.
        if (!opened) {
            opened = true;
            DogHouseActor view = (DogHouseActor) renderer;
            view.animation.playAnimation("open", false, true);
            view.animation.addAnimation("idleOpen");
        }

        // Runs on every refresh, opened or not, so value holds the score from the most recent one.
        value = board.score;
    }

    @Override
    public Actor createActor() {
        SpineActor sa = GameApp.getInstance().spines.loadSpine("game/eleDogHouse", 1.0f);
        sa.setAnimation("collect", false);
        return sa;
    }

    @Override
    public void createRenderer() {
        renderer = new DogHouseActor(this);
    }

    @Override
    public String getCollectSound() {
        return "game/sound.touch.dog";
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public void onRefreshDone() {
        ((GameBoard) boardView).getCellCenterStage(posX, posY);
    }

    @Override
    public void playNoMatchAnimation() {
        // The sound and both animations follow the opened flag, read here directly and below
        // through the renderer's element.
        SoundPlayer.play(opened ? "game/sound.touch.dog" : "game/sound.element.nomatch");
        DogHouseActor view = (DogHouseActor) renderer;
        boolean isOpen = ((DogHouseElement) view.element).opened;
        String touchAnimation = isOpen ? "touchOpen" : "touchClose";
        String idleAnimation = isOpen ? "idleOpen" : "idleClose";
        // The touch animation plays once, then the matching idle animation is queued to follow it.
        view.animation.playAnimation(touchAnimation, false, true);
        view.animation.addAnimation(idleAnimation);
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }
}
