/*
 * Models a board obstacle that carries a life counter read from the level's numbers layer, plus a
 * second counter used for display. Each refresh lowers both counters by five and clamps them at
 * zero, while refreshState sets them to zero at once. It cannot fall from its cell or be filled,
 * but it can drop. Its renderer is a count badge that pairs a looping boss spine with a number
 * label.
 */
package element;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.element.view.CountBadgeView;
import app.debug.ActorFactory;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;
import app.core.GameApp;

public final class BossElement extends BoardElement {

    /**
     * Life still left. It starts at the numbers-layer value for this cell; for example, 12 takes
     * three refreshes to reach 0 (7, then 2, then 0).
     */
    public int remaining;
    public int displayedRemaining;

    public BossElement(int x, int y, ElementType elementType, StageHolder boardView) {
        super(x, y, elementType, boardView);
        // Integer.parseInt throws NumberFormatException if the layer value at this cell is missing
        // or is not a whole number.
        int life = Integer.parseInt(board.levelData.getLayerValue(x, y, "numbers"));
        remaining = life;
        displayedRemaining = remaining;
    }

    /**
     * Skips the level lookup, so both counters stay 0 until copy() attaches the board and sets
     * them.
     */
    public BossElement(int x, int y, ElementType elementType) {
        super(x, y, elementType);
    }

    @Override public int getBasePoints() { return 100; }

    @Override
    public boolean isBubble() {
        return true;
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public boolean canDrop() {
        return true;
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public BoardElement copy() {
        // Built with the two-argument constructor so the layer value is not parsed again; the
        // display counter is set to the real remaining value rather than copied.
        BossElement targetElement = new BossElement(posX, posY, elementType);
        targetElement.attachTo(boardView);
        targetElement.remaining = remaining;
        targetElement.displayedRemaining = remaining;
        BoardElement.copyStateTo(this, targetElement);
        return targetElement;
    }

    @Override
    public void refreshState() {
        super.refreshState();
        remaining = 0;
        displayedRemaining = 0;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Subtracts first and then clamps; for example, 3 becomes -2 and is clamped to 0.
        remaining -= 5;
        remaining = remaining< 0?0:remaining;


        displayedRemaining -= 5;
        displayedRemaining =displayedRemaining>= 0? displayedRemaining :0;
    }

    @Override
    public Actor createActor() {
        SpineActor sa = GameApp.getInstance().spines.loadSpine("game/eleBoss",0.5f);
        sa.setAnimation("idle", false);
        return sa;
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public void createRenderer() {
        CountBadgeView view = new CountBadgeView(this);
        view.data = this;
        // The badge uses the same asset and scale as createActor but loops its idle animation.
        SpineActor badge = GameApp.getInstance().spines.loadSpine("game/eleBoss",0.5f);
        view.badge = badge;
        badge.setAnimation("idle", true);
        view.countLabel = (Label) ActorFactory.create(FntLabel.class, "littleBossElementNumLabel");
        this.renderer = view;
    }
}
