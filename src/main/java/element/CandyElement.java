/*
 * A candy blocker with a two-step lifespan counted by turnsLeft, which starts at 2 and drops by
 * one on each refresh. Its TwoStateTextureActor gets the eleCandy and eleCandy2 regions plus the
 * element itself as state. While turnsLeft is 2 the candy reports removable, and once it is 1 or
 * less it reports canFill.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.TwoStateTextureActor;

public final class CandyElement extends BoardElement {
    /**
     * Worked: a fresh candy has 2, so it is removable and not fillable; after one refresh it has
     * 1, so it is fillable and not removable; another refresh gives 0, still fillable.
     */
    public int turnsLeft = 2;

    public CandyElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
    }

    @Override
    public final void createRenderer() {
        TwoStateTextureActor twoStateTextureActor = new TwoStateTextureActor(this);
        twoStateTextureActor.state = this;
        twoStateTextureActor.normalRegion = GameApp.getInstance().assets.getRegion("element/eleCandy");
        twoStateTextureActor.secondRegion = GameApp.getInstance().assets.getRegion("element/eleCandy2");
        this.renderer = twoStateTextureActor;
    }

    @Override
    public final BoardElement copy() {
        CandyElement candyElement = new CandyElement(this.posX, this.posY, this.elementType, this.boardView);
        // Copied so the copy's removable and fill state match this candy's.
        candyElement.turnsLeft = this.turnsLeft;
        copyStateTo(this, candyElement);
        return candyElement;
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // The decrement runs after the base refresh and has no lower bound, so further refreshes
        // go below zero.
        this.turnsLeft--;
    }

    @Override
    public final void onRefreshDone() {
        showFloatText("candyExplode");
    }

    @Override
    public final boolean isRemovable() {
        return this.turnsLeft == 2;
    }

    @Override
    public final boolean canFill() {
        return this.turnsLeft <= 1;
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.hardbarrier");
    }

    @Override
    public final boolean canSwapInto(BoardElement boardElement) {
        return true;
    }
}
