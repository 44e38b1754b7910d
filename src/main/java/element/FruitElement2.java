/*
 * Models a fixed fruit cell with two behaviours, chosen by fruitMode on the master. Outside
 * fruitMode, onRefresh plays explode9 for an element not yet in board.explodedFruits and attaches
 * a ScreenActionTask listener to that animation. In fruitMode, refreshBoardState caps explodeTimes
 * by fruitCount, and advanceGlowEffect queues per-fruit offsets and staggered delays. flyToCollect
 * and getStagePosition consume those queues, and addCollectCount lowers fruitCount. Most state is
 * read from master when it is set.
 */
package element;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.element.view.HardFruitsActor;
import app.element.view.RunnableCompleteListener;
import app.reward.GameBoard;
import app.battle.model.ScreenActionTask;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;

public final class FruitElement2 extends BaseElement {
    /**
     * Offset of each fruit, keyed by fruit number 1 to 8. It is looked up by remaining count, so
     * the last fruit left uses key 1.
     */
    public static final HashMap fruitOffsets = new HashMap();
    /**
     * Per-fruit offsets queued by advanceGlowEffect and removed from the front by
     * getStagePosition.
     */
    public final ArrayList dropOffsets = new ArrayList();
    /**
     * Per-fruit start delays queued by advanceGlowEffect and removed from the front by
     * flyToCollect.
     */
    public final ArrayList dropDelays = new ArrayList();
    public boolean fruitMode = false;
    /**
     * Fruits left. It is lowered by addCollectCount and used both as the explodeTimes cap and as
     * the input for the numbered animation names.
     */
    public int fruitCount = 8;

    public FruitElement2(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public void createRenderer() {
        HardFruitsActor ele = new HardFruitsActor(this);
        ele.state = this;
        renderer = ele;
    }

    @Override
    public BoardElement copy() {
        FruitElement2 copy = new FruitElement2(posX, posY, elementType, boardView);
        copy.fruitCount = fruitCount;
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public boolean canDrop() {
        return false;
    }

    @Override
    public String getImageName() {
        return TargetType.fruit.code;
    }

    @Override
    public int getMatchCount() {
        // Counts only in fruitMode and only when this pass explodes at least one fruit. The count
        // itself comes from the effects' fruit entry.
        FruitElement2 parentElement = (FruitElement2) (this.master != null ? this.master : this);
        if (!parentElement.fruitMode) {
            return 0;
        }
        if (data.explodeTimes > 0) {
            return ((GameBoard) boardView).context.getEffects().getCount(TargetType.fruit.code);
        } else {
            return 0;
        }
    }

    @Override
    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        FruitElement2 parentElement = (FruitElement2) (this.master != null ? this.master : this);
        HardFruitsActor ele = (HardFruitsActor) parentElement.renderer;
        String animationName = null;
        String idleName = null;
        // In fruitMode, the touch and idle names are derived from fruitCount with a_2.e, and
        // counts outside 0 to 8 play nothing. Outside fruitMode, the fixed touch9 and idle9 are
        // played.
        if (ele.state.fruitMode) {
            if (ele.state.fruitCount >= 0 && ele.state.fruitCount <= 8) {
                animationName = android.support.v4.media.a_2.e(ele.state.fruitCount, "touch");
                idleName = android.support.v4.media.a_2.e(ele.state.fruitCount, "idle");
                ele.animation.play(animationName, false, true);
                ele.animation.queueIdle(idleName);
            }
        } else {
            ele.animation.play("touch9", false, true);
            ele.animation.queueIdle("idle9");
        }
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public void refreshBoardState() {
        FruitElement2 parentElement = (FruitElement2) (this.master != null ? this.master : this);
        // Without forceExplode, explodeTimes keeps its incoming value and is only capped. For
        // example, explodeTimes 3 with fruitCount 2 becomes 2, while forceExplode takes all
        // remaining fruits.
        if (data.forceExplode) {
            data.explodeTimes = parentElement.fruitCount;
        }
        if (data.explodeTimes > parentElement.fruitCount) {
            data.explodeTimes = parentElement.fruitCount;
        }
        super.refreshBoardState();
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        FruitElement2 parentElement = (FruitElement2) (this.master != null ? this.master : this);
        if (parentElement.fruitMode) {
            HardFruitsActor ele = (HardFruitsActor) parentElement.renderer;
            String animationName = null;
            String idleName = null;
            // The explode name is built from fruitCount + 1 and the idle name from fruitCount, so
            // counts outside 0 to 7 are skipped. For example, fruitCount 5 passes 6 with explode
            // and 5 with idle.
            if (ele.state.fruitCount < 0 || ele.state.fruitCount > 7) {
                return;
            }
            animationName = android.support.v4.media.a_2.e(ele.state.fruitCount + 1, "explode");
            idleName = android.support.v4.media.a_2.e(ele.state.fruitCount, "idle");
            ele.animation.play(animationName, false, true);
            ele.animation.queueIdle(idleName);
        } else {
            // Outside fruitMode, explode9 plays only while the master is absent from
            // board.explodedFruits. Its track entry gets a RunnableCompleteListener wrapping a
            // ScreenActionTask for the master, and idle8 is queued after it.
            if (!board.explodedFruits.contains(parentElement)) {
                board.explodedFruits.add(parentElement);
                HardFruitsActor ele = (HardFruitsActor) parentElement.renderer;
                ScreenActionTask task = new ScreenActionTask(5, parentElement);
                com.esotericsoftware.spine.AnimationState.TrackEntry te = ele.animation.play("explode9", false, true);
                ele.animation.queueIdle("idle8");
                te.setListener(new RunnableCompleteListener(task));
            }
        }
    }

    @Override
    public boolean canSwapInto(BoardElement ele) {
        // Any element may swap in, but only in fruitMode.
        FruitElement2 parentElement = (FruitElement2) (this.master != null ? this.master : this);
        if (parentElement.fruitMode) {
            return true;
        }
        return false;
    }

    @Override
    public Actor createActor() {
        // Every flying fruit uses skin 0 of game/imgFruits and plays collect once.
        SpineActor eff = GameApp.getInstance().spineFactory.createSpineActor("game/imgFruits", 1f);
        eff.setSkin("0");
        eff.setAnimation("collect", false);
        return eff;
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public Vector2 getStagePosition() {
        // The base point is the master's cell corner plus (76, 82), and then the next queued drop
        // offset is added. For example, fruit 8 adds (16, -2), giving the corner plus (92, 80).
        Vector2 p = ((GameBoard) boardView).getCellCornerStage(master != null ? master.posX : posX,
                master != null ? master.posY : posY).add(76, 82);
        if (dropOffsets.size() > 0) {
            p.add((Vector2) dropOffsets.remove(0));
        }
        return p;
    }

    @Override
    public void flyToCollect() {
        // Starts one inherited flight per exploded fruit after that fruit's queued delay, or at
        // once when no delay is queued.
        if (data.explodeTimes > 0) {
            for (int i = 0; i < data.explodeTimes; i++) {
                float delay = 0;
                if (dropDelays.size() > 0) {
                    delay = (float) dropDelays.remove(0);
                }
                ((Group) boardView).addAction(Actions.delay(delay, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        FruitElement2.super.flyToCollect();
                    }

                })));
            }
        }
    }

    @Override
    public void addCollectCount() {
        // Lowers the master's fruitCount by explodeTimes and reports the same amount to
        // addMagicCount.
        FruitElement2 element = (FruitElement2) (this.master != null ? this.master : this);
        element.fruitCount -= data.explodeTimes;
        addMagicCount(data.explodeTimes);
    }

    @Override
    public void advanceGlowEffect() {
        FruitElement2 element = (FruitElement2) (this.master != null ? this.master : this);
        if (!element.fruitMode) {
            return;
        }
        // Queues an offset and a delay for each fruit this pass takes, counting down from
        // fruitCount. For example, fruitCount 8 and explodeTimes 2 queue the offsets for keys 8
        // and 7.
        dropOffsets.clear();
        for (int i = 0; i < data.explodeTimes; i++) {
            Vector2 offset = (Vector2) fruitOffsets.get(element.fruitCount - i);
            // Keys with no entry, such as 0 or below, queue no offset, but a delay is still
            // queued.
            if (offset != null) {
                dropOffsets.add(offset);
            }
            {
                GridPoint2 gridPoint = new GridPoint2(element.posX, element.posY);
                // Delays are kept per master cell in board.collectDelays and grow by 0.1 for each
                // fruit queued, so the fruits stay staggered. For example, two fruits on a fresh
                // cell get 0 and 0.1, and 0.2 is left stored.
                Float delay = (Float) board.collectDelays.get(gridPoint);
                if (delay == null) {
                    delay = 0f;
                }
                dropDelays.add(delay);
                board.collectDelays.put(gridPoint, (delay + 0.1f));
            }
        }
    }

    @Override
    public void onBeforeDrop() {
    }

    static {
        fruitOffsets.put(8, new Vector2(16, -2));
        fruitOffsets.put(7, new Vector2(46, -5));
        fruitOffsets.put(6, new Vector2(-46, -15));
        fruitOffsets.put(5, new Vector2(-14, 0));
        fruitOffsets.put(4, new Vector2(39, -22));
        fruitOffsets.put(3, new Vector2(-37, -26));
        fruitOffsets.put(2, new Vector2(20, -32));
        fruitOffsets.put(1, new Vector2(-11, -32));
    }
}
