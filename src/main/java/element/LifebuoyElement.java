/*
 * Models a lifebuoy that must be fed four or five element colours in a fixed order. A master cell
 * holds the shared state, and other cells defer to it. Each refresh removes the next colour from
 * the master's list, plays the matching explode and idle animations, and keeps the colour as the
 * skin for the collect flight. The colour now awaited also serves as the element type for swap
 * checks. The board lists colItems and rowItems keep a master from being refreshed or counted
 * twice while it is listed.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.Lifebuoy4View;
import app.element.view.Lifebuoy5View;
import app.element.view.LifebuoyView;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public final class LifebuoyElement extends BaseElement {
    /**
     * The colour taken off the feed list by the last refresh; createActor uses it as the flying
     * actor's skin.
     */
    public ElementType nextType;
    /**
     * Filled with A to E for lifebuoy5 and A to D for lifebuoy4; other types leave it empty.
     */
    public final ArrayList feedTypes;
    // extra stage offset by number of remaining feed types
    public static final ArrayList offsets;

    static {
        offsets = new ArrayList<>();
        offsets.add(new Vector2(0.0F, 40.0F));
        offsets.add(new Vector2(0.0F, 50.0F));
        offsets.add(new Vector2(0.0F, 58.0F));
        offsets.add(new Vector2(0.0F, 96.0F));
        offsets.add(new Vector2(0.0F, 110.0F));
    }

    public LifebuoyElement(int row, int col, ElementType elementType, StageHolder boardView2) {
        super(row, col, elementType, boardView2);
        feedTypes = new ArrayList<>();
        if (this.elementType == ElementType.lifebuoy5) {
            feedTypes.add(ElementType.eleA);
            feedTypes.add(ElementType.eleB);
            feedTypes.add(ElementType.eleC);
            feedTypes.add(ElementType.eleD);
            feedTypes.add(ElementType.eleE);
        } else if (this.elementType == ElementType.lifebuoy4) {
            feedTypes.add(ElementType.eleA);
            feedTypes.add(ElementType.eleB);
            feedTypes.add(ElementType.eleC);
            feedTypes.add(ElementType.eleD);
        }
    }

    @Override
    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        // Cells other than the master play the idle on the master's view.
        BoardElement ele = master != null ? master : this;
        ((LifebuoyView) ele.renderer).playIdle();
    }

    @Override
    public boolean canSwapInto(BoardElement element) {
        // True only when the other piece's type equals the head of the master's feed list, or the
        // lifebuoy type once that list is empty.
        return getElementType() == element.getElementType();
    }

    @Override
    public BoardElement copy() {
        LifebuoyElement ele = new LifebuoyElement(posX, posY, this.elementType, boardView);
        copyStateTo(this, ele);
        return ele;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        LifebuoyElement ele = (LifebuoyElement) (master != null ? master : this);
        // A master already in colItems is skipped, so several cells refreshing together use up
        // only one colour.
        if (!board.colItems.contains(ele)) {
            board.colItems.add(ele);
            ArrayList list = ele.feedTypes;
            if (list.size() > 0) {
                ele.nextType = (ElementType) list.remove(0);
                LifebuoyView v = (LifebuoyView) ele.renderer;
                LifebuoyElement lifebuoy = v.lifebuoy;
                // Example: lifebuoy5 after its first refresh has 4 colours left, so explode5 plays
                // once and idle4 loops; removing the last colour leaves 0, and no animation plays.
                int i = lifebuoy.feedTypes.size();
                if (i >= 1 && i <= 4) {
                    String explodeAnimation1 = "explode" + (i + 1);
                    String idleAnimation1;
                    if (i >= 1) {
                        idleAnimation1 = "idle" + i;
                    } else {
                        idleAnimation1 = null;
                    }
                    v.animation.playAnimation(explodeAnimation1, false, true);
                    if (idleAnimation1 != null) {
                        v.animation.loopAnimation(idleAnimation1);
                    }
                }
            }
        }
    }

    @Override
    public Actor createActor() {
        LifebuoyElement ele2 = (LifebuoyElement) (master != null ? master : this);
        SpineActor actor = GameApp.getInstance().spines.createSpine("game/imgLifebuoy", 1.0F);
        ElementType nextType = ele2.nextType;
        if (nextType != null) {
            // No skin is set until the first colour has been taken.
            actor.setSkin(nextType.code);
        }
        actor.setAnimation("collect", false);
        return actor;
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public Vector2 getStagePosition() {
        LifebuoyElement ele = (LifebuoyElement) (master != null ? master : this);
        // Anchored 76 to the right of the master's cell corner.
        Vector2 v = ((GameBoard) boardView).getCellCornerStage(ele.posX, ele.posY).add(96 - 20, 0);
        Vector2 v2 = new Vector2(0.0F, 0.0F);
        // The offset is picked from the master's feedTypes. An empty list gives s = -1, so
        // no offset is added.
        int s = ele.feedTypes.size() - 1;
        if (s >= 0 && s <= 4) {
            // Example: with all 5 colours left, s is 4 and (0, 110) is added.
            v2 = (Vector2) offsets.get(s);
        }
        v.add(v2);
        return v;
    }

    @Override
    public ElementType getElementType() {
        BoardElement ele = master != null ? master : this;
        ArrayList list = ((LifebuoyElement) ele).feedTypes;
        if (list.size() > 0) {
            // The head of the master's remaining list is reported, not the colour already removed
            // into nextType.
            return (ElementType) list.get(0);
        }
        return elementType;
    }

    @Override
    public String getImageName() {
        return TargetType.lifebuoy.code;
    }

    @Override
    public void createRenderer() {
        // Other types get no renderer here.
        if (elementType == ElementType.lifebuoy5) {
            renderer = new Lifebuoy5View(this);
        } else if (elementType == ElementType.lifebuoy4) {
            renderer = new Lifebuoy4View(this);
        }
    }

    @Override
    public int getMatchCount() {
        LifebuoyElement ele = (LifebuoyElement) (master != null ? master : this);
        // Only the first call while the master is unlisted returns the board's effect count for
        // the lifebuoy target; later calls return 0.
        if (!board.rowItems.contains(ele)) {
            board.rowItems.add(ele);
            return ((GameBoard) boardView).context.getEffects()
                    .getCount(TargetType.lifebuoy.code);
        }
        return 0;
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public boolean canDrop() {
        return false;
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public void onBeforeDrop() {
    }

    @Override
    public void removeFromBoard() {
        super.removeFromBoard();
        // The effect is placed at the cell corner plus (76, 82), after the base removal.
        if (barrierHit) {
            SoundPlayer.play("game/sound.explode.barrier");
            StageHolder holder = boardView;
            Vector2 v = ((GameBoard) holder).getCellCornerStage(posX, posY);
            ActorFactory.playEffect("game/eleLifebuoy5", "explode1", v.x + 96 - 20, v.y + 62 + 20,
                    boardView.getStage());
        }
    }
}
