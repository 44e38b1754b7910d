/*
 * Models a cell holding a stack of fruits, ten at the start, that are taken off several at a time,
 * with linked cells reading and updating the state of their master. refreshBoardState clamps
 * data.explodeTimes to the fruits left, and addCollectCount subtracts that amount from the
 * master's offsetIndex. advanceGlowEffect queues one FRUIT_OFFSETS offset and one staggered start
 * delay for each fruit leaving. flyToCollect consumes the delays by scheduling one delayed
 * inherited flyToCollect per fruit, while getStagePosition consumes the offsets one per call. The
 * count seen through the renderer picks the numbered explode, touch and idle spine clips.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.FruitsActor;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import app.core.GameApp;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fruit element: a stack of up to ten fruits that is collected one fruit per explosion.
 */
public final class FruitElement extends BaseElement {

    /** Offsets of the individual fruits inside the cell, keyed by the remaining fruit count. */
    public static final HashMap FRUIT_OFFSETS = new HashMap();

    /**
     * Offsets for fruits about to fly. advanceGlowEffect fills it, and each getStagePosition call
     * removes one from the front.
     */
    public final ArrayList offsetQueue = new ArrayList();
    /**
     * Start delays in seconds. advanceGlowEffect appends them, and flyToCollect removes them from
     * the front, one per scheduled fly.
     */
    public final ArrayList delayQueue = new ArrayList();

    /**
     * Spine skin name set from the fruit type; it stays "0" for types the constructor does not
     * map.
     */
    public String fruitLetter = "0";
    /**
     * Fruits still in the cell, counting down from 10. Methods read and update it on the master,
     * so linked cells share one count.
     */
    public int offsetIndex = 10;
    /**
     * Plain element type this fruit matches as, or null when the type is none of fruitA to fruitF.
     */
    public ElementType mappedType;

    static {
        // Post-decrement gives keys 10 down to 1, so the fruit at count N always has the same
        // spot: key 10 is (24, 22) and key 1 is (-11, -32).
        int idx = 10;
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(24f, 22f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(-20f, 22f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(16f, -2f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(46f, -5f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(-46f, -15f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(-14f, 0f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(39f, -22f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(-37f, -26f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(20f, -32f));
        FRUIT_OFFSETS.put(Integer.valueOf(idx--), new Vector2(-11f, -32f));
    }

    public FruitElement(int x, int y, ElementType type, StageHolder parent) {
        super(x, y, type, parent);
        // Each fruit type pairs with the matching eleX type and the letter of its skin.
        ElementType t = elementType;
        if (t == ElementType.fruitA) {
            mappedType = ElementType.eleA;
            fruitLetter = "A";
        } else if (t == ElementType.fruitB) {
            mappedType = ElementType.eleB;
            fruitLetter = "B";
        } else if (t == ElementType.fruitC) {
            mappedType = ElementType.eleC;
            fruitLetter = "C";
        } else if (t == ElementType.fruitD) {
            mappedType = ElementType.eleD;
            fruitLetter = "D";
        } else if (t == ElementType.fruitE) {
            mappedType = ElementType.eleE;
            fruitLetter = "E";
        } else if (t == ElementType.fruitF) {
            mappedType = ElementType.eleF;
            fruitLetter = "F";
        }
    }

    @Override
    public String getImageName() {
        return TargetType.fruit.code;
    }

    @Override
    public BoardElement copy() {
        // offsetIndex is copied explicitly alongside copyStateTo so the copy keeps the number of
        // fruits left.
        FruitElement r = new FruitElement(posX, posY, elementType, boardView);
        r.offsetIndex = offsetIndex;
        copyStateTo(this, r);
        return r;
    }

    @Override
    public ElementType getElementType() {
        // Linked cells report the master's mapped type; the cast expects master to be a
        // FruitElement.
        FruitElement target = (FruitElement) (master != null ? master : this);
        if (target.mappedType != null) return target.mappedType;
        return elementType;
    }

    @Override
    public void refreshState() {
        onRefresh();
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public int getMatchCount() {
        // Returns the effects count for the fruit target only when this element explodes at least
        // once; otherwise 0.
        if (data.explodeTimes > 0) {
            return ((GameBoard) boardView).context.getEffects().getCount(TargetType.fruit.code);
        }
        return 0;
    }

    @Override
    public boolean canFill() {
        return false;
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
    public void addCollectCount() {
        FruitElement target = (FruitElement) (master != null ? master : this);
        // Removes the fruits collected this time from the shared count, e.g. 10 left with
        // explodeTimes 3 leaves 7.
        target.offsetIndex -= data.explodeTimes;
        addMagicCount(data.explodeTimes);
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public Vector2 getStagePosition() {
        StageHolder bv = boardView;
        BoardElement target = master != null ? master : this;
        Vector2 cellPos = ((GameBoard) bv).getCellCornerStage(target.posX, target.posY);
        // (76, 82) moves from the cell corner to the fruit centre; removeFromBoard uses the same
        // offset.
        cellPos.add(76f, 82f);
        ArrayList offs = offsetQueue;
        if (offs.size() > 0) {
            // Each call takes the next queued offset, so the N-th call after advanceGlowEffect
            // lands on the N-th fruit leaving. With the queue empty the result is the plain
            // centre.
            Vector2 offset = (Vector2) offs.remove(0);
            cellPos.add(offset);
        }
        return cellPos;
    }

    @Override
    public Actor createActor() {
        FruitElement target = (FruitElement) (master != null ? master : this);
        SpineActor spine = GameApp.get().spineFactory.createSpine("game/imgFruits", 1f);
        // The skin comes from the master so a linked cell flies the same fruit.
        spine.setSkin(target.fruitLetter);
        spine.setAnimation("collect", false);
        return spine;
    }

    @Override
    public void createRenderer() {
        FruitsActor fa = new FruitsActor(this);
        // The actor keeps this element as state; the animation code reads offsetIndex through it.
        fa.state = this;
        renderer = fa;
    }

    @Override
    public void advanceGlowEffect() {
        FruitElement target = (FruitElement) (master != null ? master : this);
        ArrayList offs = offsetQueue;
        // Only the offset queue is reset here; delayQueue keeps its entries until flyToCollect
        // removes them.
        offs.clear();
        // Fruits leave from the top of the count: with 10 left and explodeTimes 2, keys 10 and 9
        // are queued, giving (24, 22) then (-20, 22).
        int beforeRefresh = target.offsetIndex;
        for (int i = 0; i < data.explodeTimes; i++) {
            int el = beforeRefresh - i;
            Vector2 offset = (Vector2) FRUIT_OFFSETS.get(Integer.valueOf(el));
            // Keys outside 1..10 have no offset, so that fruit uses the cell centre.
            if (offset != null) offs.add(offset);
            // Fruits leaving the same cell fly off one after another, 0.1s apart.
            GridPoint2 gp = new GridPoint2(target.posX, target.posY);
            // Delays are keyed by the master's grid point and build up across calls. Two fruits
            // from a cell with no entry get 0 and 0.1, and a later fruit from the same cell then
            // starts at 0.2.
            Float delay = (Float) board.collectDelays.get(gp);
            if (delay == null) delay = 0f;
            delayQueue.add(delay);
            board.collectDelays.put(gp, Float.valueOf(delay + 0.1f));
        }
    }

    @Override
    public void onBeforeDrop() {
    }

    @Override
    public void removeFromBoard() {
        super.removeFromBoard();
        // The extra sound and the explode1 spine at the cell centre occur only when barrierHit is
        // set; the spine is skipped when the board has no stage.
        if (barrierHit) {
            SoundPlayer.play("game/sound.explode.barrier");
            Vector2 cellPos = ((GameBoard) boardView).getCellCornerStage(posX, posY);
            String ln = fruitLetter;
            float lx = cellPos.x + 76f;
            float ly = cellPos.y + 82f;
            Stage lst = boardView.getStage();
            if (lst != null) {
                ActorFactory.showSpineEffect("game/eleFruits", ln, "explode1", lx, ly, lst.getRoot(), null);
            }
        }
    }

    @Override
    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        BoardElement target = master != null ? master : this;
        FruitsActor fa = (FruitsActor) target.renderer;
        // A count of 0..10 selects touchN and idleN, so the touch shows the pose for the fruits
        // left; any other value plays only the sound.
        int off = fa.state.offsetIndex;
        if (off < 0 || off > 10) return;
        String touch = "touch" + off;
        String idle = "idle" + off;
        fa.animation.setAnimation(touch, false, true);
        fa.animation.addAnimation(idle);
    }

    @Override
    public boolean canSwapInto(BoardElement other) {
        FruitElement target = (FruitElement) (master != null ? master : this);
        // Unmapped fruit types accept any swap; mapped ones swap only with an element of the same
        // reported type.
        if (target.mappedType == null) {
            return true;
        }
        return getElementType() == other.getElementType();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        FruitElement target = (FruitElement) (master != null ? master : this);
        FruitsActor fa = (FruitsActor) target.renderer;
        // Only counts 0..9 animate, and the explode clip is numbered one higher than the idle pose
        // it settles into: count 7 plays explode8 then idle7. At 10 nothing plays.
        int off = fa.state.offsetIndex;
        if (off < 0 || off > 9) return;
        String explode = "explode" + (off + 1);
        String idle = "idle" + off;
        fa.animation.setAnimation(explode, false, true);
        fa.animation.addAnimation(idle);
    }

    @Override
    public void flyToCollect() {
        // Schedules one delayed action per fruit on the board group. Each takes the next queued
        // delay, or 0 if none is left, and then runs the inherited flyToCollect.
        for (int i = 0; i < data.explodeTimes; i++) {
            ArrayList dq = delayQueue;
            float delay = dq.size() > 0 ? ((Float) dq.remove(0)).floatValue() : 0f;
            ((Group) boardView).addAction(Actions.delay(delay, Actions.run(new Runnable() {
                public void run() {
                    FruitElement.super.flyToCollect();
                }
            })));
        }
    }

    @Override
    public void refreshBoardState() {
        FruitElement target = (FruitElement) (master != null ? master : this);
        // A forced explosion takes every fruit left.
        if (data.forceExplode) {
            data.explodeTimes = target.offsetIndex;
        }
        int et = data.explodeTimes;
        int off = target.offsetIndex;
        // Clamps so no more fruits leave than remain, e.g. 3 left with explodeTimes 5 becomes 3,
        // before the inherited refresh runs.
        if (et > off) {
            data.explodeTimes = off;
        }
        super.refreshBoardState();
    }
}
