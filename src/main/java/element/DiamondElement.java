/*
 * Models a diamond board piece that needs one, two or three hits, chosen by its element type, and
 * is drawn through a three-state texture view. Each refresh spends one hit, and the piece accepts
 * fill once at most one hit remains. When it is collected, a spine actor flies it toward the top.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.TripleStateTextureActor;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class DiamondElement extends MatchElement {
    /**
     * Set by the four-argument constructor to 1, 2 or 3 for diamond, diamond2 and diamond3; any
     * other type leaves it 0. Example: diamond3 starts at 3 and reaches 1 after two refreshes.
     */
    public int hitsLeft;

    public DiamondElement(int row, int col, ElementType elementType, StageHolder boardView2) {
        super(row, col, elementType, boardView2);
        if (elementType == ElementType.diamond) {
            hitsLeft = 1;
        } else if (elementType == ElementType.diamond2) {
            hitsLeft = 2;
        } else if (elementType == ElementType.diamond3) {
            hitsLeft = 3;
        }
    }

    @Override
    public BoardElement copy() {
        // The three-argument constructor skips the hit setup, so the board is attached and the hit
        // count is copied by hand afterwards.
        DiamondElement ele = new DiamondElement(posX, posY, elementType);
        ele.attachTo(boardView);
        copyStateTo(this, ele);
        ele.hitsLeft = hitsLeft;
        return ele;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The decrement follows the base refresh, and canCollect, read right after, decides
        // whether the piece is hidden.
        hitsLeft--;
        if (canCollect) {
            setVisible(false);
        }
    }

    @Override
    public Actor createActor() {
        SpineActor actor = GameApp.getInstance().spines
                .createSpine("game/imgDiamond", 1.0F);
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public String getImageName() {
        return TargetType.diamond.code;
    }

    @Override
    public void createRenderer() {
        // The view receives the regions of all three diamond types, whichever type this piece has.
        TripleStateTextureActor view = new TripleStateTextureActor(this);
        renderer = view;
        view.diamond = this;
        view.defaultRegion = GameApp.getInstance().assets
                .getRegion(ElementType.diamond.imageName);
        view.state2Region = GameApp.getInstance().assets
                .getRegion(ElementType.diamond2.imageName);
        view.state3Region = GameApp.getInstance().assets
                .getRegion(ElementType.diamond3.imageName);
    }

    @Override
    public boolean isBubble() {
        return true;
    }

    @Override
    public boolean canFill() {
        // Fill is allowed from the last hit on, including counts of 0 or below.
        return hitsLeft <= 1;
    }

    @Override
    public boolean canSwapInto(BoardElement other) {
        return true;
    }

    @Override
    public void onRefreshDone() {
        showFloatText("diamondExplode");
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    public DiamondElement(int row, int col, ElementType elementType) {
        super(row, col, elementType);
    }
}
