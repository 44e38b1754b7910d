/*
 * Abstract base actor for pieces on the match board. Each piece holds its grid cell (posX, posY,
 * drawn at 76 pixels per cell) and the shared BoardState, and it looks up overlays on its cell
 * (cover, crate, locker, bubble) from the state's maps by position, while the frozen layer is held
 * in a field. On a hit, explode plays the topmost layer, refreshBoardState decides canCollect and
 * matchCount, refreshElementPoint scores the piece, and flyToCollect sends a copy to the effect
 * slot given by matchCount. attachTo, or the four-argument constructor, must run before anything
 * that reads board or boardView. Subclasses change behaviour through the can/is predicates and the
 * empty hooks.
 */
package app.board;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;

import app.actor.KaraActor;
import app.actor.RolePanel;
import animation.EleFlyTopEffect;
import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.utils.ElementImageRegistry;
import cn.lorrolix.match3.core.utils.MoveSequence;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import element.AnimalElement;
import element.BallElement;
import element.CounterBarrierElement;
import app.reward.GameBoard;
import app.reward.PartnerGroup;
import app.element.view.BaseElementView;

public abstract class BoardElement extends Actor {
    /**
     * Touching an element hits the topmost layer on its cell first.
     */
    public void explode() {
        // The bonus on this cell reacts to every touch, whichever layer takes the hit.
        KaraActor bonus = board.findBonusAt(posX, posY);
        if (bonus != null) {
            bonus.playTouch();
        }

        // Only one layer reacts per touch, checked in this order: cover, then frozen layer, then
        // crate. The element itself wobbles only when none of these three is present.
        if (getCover() != null) {
            CoveringActor cover = getCover();
            SoundPlayer.play("game/sound.explode.covering");
            cover.spineRunning = true;
            cover.spineActor.play("touch", false, true).setListener(new CoveringAnimationListener(cover));
        } else if (frozenLayer != null) {
            frozenLayer.activate();
        } else if (getCrate() != null) {
            LockActor crateActor = getCrate();
            SoundPlayer.play("game/sound.element.nomatch");
            crateActor.exploding = true;
            crateActor.renderer.play("touch", false, true).setListener(new ExplodeEndListener(crateActor));
        } else {
            // A bubble does not take the hit on its own: its touch animation and the element's
            // no-match wobble both play.
            if (getBubble() != null) {
                BubbleActor bubble = getBubble();
                SoundPlayer.play("game/sound.explode.bubble");
                bubble.spineRunning = true;
                bubble.spineActor.play("touch", false, true).setListener(new BubbleAnimationListener(bubble));
            }
            playNoMatchAnimation();
        }
    }

    /**
     * Null entries are skipped, so callers can pass overlay getters that return null for an empty
     * cell.
     */
    public static void activateAll(Activatable... elements) {
        for (Activatable element : elements) {
            if (element != null) element.activate();
        }
    }

    /**
     * Returns true if at least one argument is non-null, and false when there are no arguments.
     */
    public static boolean anyNonNull(Object... items) {
        for (Object item : items) {
            if (item != null) return true;
        }
        return false;
    }

    public void refreshAll() {
        // Every present overlay is activated before the hooks run, so the hooks see the overlays'
        // updated counters.
        activateAll(getCrate(), getBubble(), frozenLayer, getCover());
        onRefresh();
    }

    /**
     * This does the same as refreshAll, except that it calls the two hooks directly and so
     * bypasses any subclass override of onRefresh.
     */
    public void refreshState() {
        activateAll(getCrate(), getBubble(), frozenLayer, getCover());
        onBeforeDrop();
        onRefreshDone();
    }

    public boolean isCollectable() {
        // A locker blocks collection outright. Any cover, frozen layer or crate makes the cell
        // collectable even when the element itself is not destroyable.
        if (anyNonNull(getLocker())) {
            return false;
        } else if (anyNonNull(getCover(), frozenLayer, getCrate())) {
            return true;
        } else return isDestroyable();
    }

    public void onUpdate() {
        updateName();
    }

    public final void updateName() {
        // The name follows the pattern a_<x>_<y>, so cell (3, 5) gives a_3_5. Call this again
        // after posX or posY change.
        setName("a_" + posX + "_" + posY);
    }

    /**
     * Each match group gets a growing start delay, 0.1 apart.
     */
    public void advanceGlowEffect() {
        // The map is keyed by match slot and holds the next free delay. In slot 2, for example,
        // the first element gets 0 and leaves 0.1 behind, the second gets 0.1 and the third gets
        // 0.2.
        Float glowTime = (Float) board.dropStartMap.get(matchCount);
        if (glowTime == null) {
            glowTime = 0f;
        }
        this.glowTime = glowTime;
        board.dropStartMap.put(matchCount, glowTime + 0.1f);
    }

    public MagicType magicType;

    public FrozenLayer frozenLayer;

    public void onRefreshDone() {
    }

    public int posX;
    public int posY;
    public int layer;

    /**
     * This is the effect slot from getMatchCount, where 0 means no slot. It keys the glow delay
     * map, the effect calls and the fly target.
     */
    public int matchCount;

    public BaseElementView renderer;

    public ElementType elementType;

    public StageHolder boardView;

    public BoardState board;

    public boolean selected;
    public boolean swapping;
    public boolean matched;
    public boolean falling;
    public boolean active;

    public int calcMatch() {
        // With no slot the score is 10. With a slot it is 10 plus getBasePoints, which gives 20
        // with the default base.
        if (matchCount > 0) {
            return 10 + getBasePoints();
        } else {
            return 10;
        }
    }

    public int getMatchCount() {
        // Only a collectable element gets a slot count, looked up by its image name. Any other
        // element gets 0.
        if (canCollect) {
            return ((GameBoard) boardView).context.getEffects().getCount(this.getImageName());
        }
        return 0;
    }

    public void addCollectCount() {
        addMagicCount(1);
    }

    public final void attachTo(StageHolder boardView) {
        // Throws ClassCastException unless the view is a GameBoard. Every later boardView cast
        // relies on this.
        this.boardView = boardView;
        this.board = ((GameBoard) boardView).level;
    }

    public static void copyStateTo(BoardElement from, BoardElement to) {
        Magic magic = from.magic;
        // The target gets the next magic derived from the source's magic, and setMagic links that
        // magic back to the target. The frozen layer object is shared between the two, not copied.
        if (magic != null) {
            to.setMagic(magic.nextMagic());
        }
        to.frozenLayer = from.frozenLayer;
    }

    @Override
    public final String toString() {
        return "Element{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", elementType=" + elementType +
                ", magic=" + magic +
                '}';
    }

    public boolean isBubble() {
        return this instanceof AnimalElement;
    }

    /**
     * Up is +Y. Maximum bounds are exclusive, so on a board with maxY 9 a piece at posY 8 has no
     * top neighbour. A diagonal needs both of its axis checks to pass; otherwise the result is
     * null.
     */
    public final BoardElement getNeighbor(Direction direction) {
        BoardElement element = null;
        if (direction == Direction.top) {
            if (posY < board.maxY - 1) {
                element = BoardState.getElement(board.elementMap, posX, posY + 1);
            }
        }
        if (direction == Direction.bottom) {
            if (posY > board.minY) {
                element = BoardState.getElement(board.elementMap, posX, posY - 1);
            }
        }
        if (direction == Direction.left) {
            if (posX > board.minX) {
                element = BoardState.getElement(board.elementMap, posX - 1, posY);
            }
        }
        if (direction == Direction.right) {
            if (posX < board.maxX - 1) {
                element = BoardState.getElement(board.elementMap, posX + 1, posY);
            }
        }

        if (direction == Direction.leftTop) {
            if (posX > board.minX && posY < board.maxY - 1) {
                element = BoardState.getElement(board.elementMap, posX - 1, posY + 1);
            }
        }
        if (direction == Direction.leftBottom) {
            if (posX > board.minX && posY > board.minY) {
                element = BoardState.getElement(board.elementMap, posX - 1, posY - 1);
            }
        }

        if (direction == Direction.rightTop) {
            if (posX < board.maxX - 1 && posY < board.maxY - 1) {
                element = BoardState.getElement(board.elementMap, posX + 1, posY + 1);
            }
        }
        if (direction == Direction.rightBottom) {
            if (posX < board.maxX - 1 && posY > board.minY) {
                element = BoardState.getElement(board.elementMap, posX + 1, posY - 1);
            }
        }
        return element;
    }

    public int points;

    abstract public BoardElement copy();

    public boolean isRemovable() {
        return false;
    }

    public boolean isBubbleFree() {
        return false;
    }

    public int comboLevel;

    public boolean isDestroyable() {
        // By default every kind except AnimalElement can be destroyed.
        return !(this instanceof AnimalElement);
    }

    public final boolean isOutOfBounds() {
        // The minimum bounds are inclusive and the maximum bounds exclusive, matching getNeighbor.
        return posX >= board.maxX || posX < board.minX || posY >= board.maxY || posY < board.minY;
    }

    public void removeFromBoard() {
        // The grid cell is cleared before the actor is detached. The removed flag lets code that
        // still holds a reference notice the removal.
        board.putElement(posX, posY, null);
        this.remove();
        removed = true;
    }

    /** Set once the element has left the board. */
    public boolean removed;

    public boolean canCollect;

    /**
     * These three defaults return false only for CounterBarrierElement. refreshBoardState uses
     * them to decide collection for forced, booster and normal hits.
     */
    public boolean canFallFrom() {
        return !(this instanceof CounterBarrierElement);
    }

    public boolean canDrop() {
        return !(this instanceof CounterBarrierElement);
    }

    public boolean canFill() {
        return !(this instanceof CounterBarrierElement);
    }

    public void refreshBoardState() {
        // Both values are reset first, so a result from an earlier pass never carries over.
        matchCount = 0;
        canCollect = false;

        // Forced and booster hits ignore the overlays and collect unless the element's kind
        // refuses to drop or fall. On a normal hit, any cover, frozen layer or crate absorbs the
        // hit and nothing is collected.
        if (data.forceExplode) {
            canCollect = canDrop();
        } else if (data.boosterExplode) {
            canCollect = canFallFrom();
        } else if (getCover() != null) {
            canCollect = false;
        } else if (frozenLayer != null) {
            canCollect = false;
        } else if (getCrate() != null) {
            canCollect = false;
        } else {
            // A hit that leaves the element standing (a two-hit barrier's first) collects nothing.
            canCollect = canFill() && canExplode();
        }

        // A collected tile of the partner's colour feeds the partner up to its maxCount; the
        // partner step (PetRoleTask) then plays its happy or charged animation.
        PartnerGroup partners = (PartnerGroup) ((GameBoard) boardView).context.getFrames();
        RolePanel partner = partners == null ? null : partners.partner;
        // The partner is fed only when all of these hold: the element is collected, the hit did
        // not come from the partner, the partner is below maxCount, and the element's type matches
        // the partner's role type. For example, a count of 4 with a maximum of 5 becomes 5, and
        // after that further matches stop feeding it.
        if (canCollect && !data.fireByPartner && partner != null && partner.count < partner.maxCount
                && elementType == ElementType.getElementType(partner.roleType)) {
            partner.count++;
            partner.refreshView();
            board.shuffling = true;
        }

        // This must follow the canCollect decision, because getMatchCount returns 0 for an element
        // that is not collected.
        this.matchCount = getMatchCount();

        if (matchCount > 0) {
            this.advanceGlowEffect();
            this.addCollectCount();
        }
    }

    public void refreshElementPoint() {
        // When the element is not collectable, points keeps whatever value it had before.
        if (this.canCollect) {
            this.points = calcMatch();
        }
    }

    public void playNoMatchAnimation() {
        SoundPlayer.play("game/sound.element.nomatch");
        // This runs two rounds of a 0.12-second pulse to 1.2 scale, in parallel with a rotation of
        // -8, +16 and -8 degrees. The rotations add up to zero, so the piece ends upright.
        this.addAction(Actions.repeat(2, Actions.parallel(
                Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.06f),
                        Actions.scaleTo(1f, 1f, 0.06f)),
                Actions.sequence(
                        Actions.rotateBy(-8, 0.04f),
                        Actions.rotateBy(16, 0.08f),
                        Actions.rotateBy(-8, 0.04f)
                )))
        );
    }

    public void swapPosition(BoardElement other, Runnable callback) {
        // Pending actions are cleared and both actors snapped to their cells. Without this, the
        // tweens could start from a midway point of an earlier animation.
        clearActions();
        setPosition(posX * 76, posY * 76);
        other.clearActions();
        other.setPosition(other.posX * 76, other.posY * 76);

        // The old cells are saved before the fields change, so each piece can move to the other's
        // cell.
        int x = posX;
        int y = posY;
        int otherX = other.posX;
        int otherY = other.posY;

        posX = otherX;
        posY = otherY;
        other.posX = x;
        other.posY = y;

        // The grid and the fields swap at once; only the visuals take 0.2 seconds.
        board.putElement(x, y, other);
        board.putElement(otherX, otherY, this);

        this.addAction(Actions.parallel(
                Actions.moveTo(otherX * 76, otherY * 76, 0.2f),
                Actions.sequence(
                        Actions.scaleTo(1.5f, 1.5f, 0.1f),
                        Actions.scaleTo(1, 1, 0.1f)
                )));
        // Only the other element's sequence carries the callback, so it runs once, after both
        // 0.2-second moves have ended. A null callback does nothing.
        other.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(x * 76, y * 76, 0.2f),
                        Actions.sequence(
                                Actions.scaleTo(1.5f, 1.5f, 0.1f),
                                Actions.scaleTo(1, 1, 0.1f)
                        )),
                Actions.run(new NullSafeRunnable(callback))
        ));
    }

    public void flyToCollect() {
        // The target stores the current matchCount, so later changes to matchCount do not redirect
        // the flight.
        int pos = this.matchCount;
        CollectMover effect = createFlyEffect();
        effect.target = new ElementFlyTarget(this, pos);
        effect.stage = ((Group) boardView).getStage();
        Collectable target = effect.target;
        if (target != null) {
            effect.collect(target);
        }
    }

    public String getCollectSound() {
        return "game/sound.element.collect";
    }

    public Actor createActor() {
        // This builds a fresh image sized like this element with a centred origin, and it is used
        // as the flying copy.
        Actor actor = ElementImageRegistry.createElementImage(getImageName());
        actor.setSize(getWidth(), getHeight());
        ActorLayout.centerOrigin(actor);
        return actor;
    }

    public CollectMover createFlyEffect() {
        return new EleFlyTopEffect();
    }

    public final void addMagicCount(int count) {
        ((GameBoard) boardView).context.getEffects().playAt(matchCount, count);
    }

    public int getBasePoints() {
        return 10;
    }

    public float getDelay() {
        // The delay is 0.6 seconds when the hit also moves this element or creates a new one, and
        // 0.2 seconds otherwise. FrozenLayer waits this long before it detaches.
        return this.data.moveTo != null || this.data.createElementType != null ? 0.6f : 0.2f;
    }

    public float getPulseRate() {
        // The value grows by 0.05 per position in the explode sequence, so explodeSeq 4 gives 0.2.
        return this.data.explodeSeq * 0.05f;
    }

    public boolean isBlocked() {
        return false;
    }

    public final CellData getLocker() {
        // The overlay maps are keyed by a GridPoint2 built from the current cell, which compares
        // by value, so lookups follow the element after it moves. A null map means there is no
        // overlay of that kind.
        HashMap lockers = board.linkMap;
        return lockers == null ? null : (CellData) lockers.get(new GridPoint2(posX, posY));
    }

    public boolean canSwapInto(BoardElement other) {
        // By default only BallElement accepts a swap, and the other element is not read.
        return this instanceof BallElement;
    }

    public boolean canMatchWith(BoardElement other) {
        // This uses the same layering rule as isCollectable, except that swap acceptance replaces
        // destroyability as the last test.
        if (anyNonNull(getLocker())) {
            return false;
        } else if (anyNonNull(getCover(), frozenLayer, getCrate())) {
            return true;
        } else {
            return canSwapInto(other);
        }
    }

    public final BubbleActor getBubble() {
        return board.getCell(posX, posY);
    }

    /**
     * Recoils away from the target cell, then slides into it.
     */
    public final void bounceTo(boolean isMoving, int posX, int posY, float duration, Action... actions) {
        if (isMoving) {
            this.moving = true;
        }
        // The recoil is 20 pixels per cell of distance, clamped to 100 on each axis. For a target
        // 3 cells below, the angle is 270 and y1 is -60, so the piece first rises 60 pixels and
        // then slides down. The posX and posY parameters shadow the fields, and the fields are not
        // changed here.
        float angleDeg = new Vector2(posX - this.posX, posY - this.posY).angleDeg();
        float distance = new Vector2(this.posX, this.posY).dst(new Vector2(posX, posY));
        float x1 = MathUtils.cosDeg(angleDeg) * distance * 20;
        float y1 = MathUtils.sinDeg(angleDeg) * distance * 20;
        x1 = MathUtils.clamp(x1, -100, 100);
        y1 = MathUtils.clamp(y1, -100, 100);

        // Actions.sequence returns a SequenceAction, which extends ParallelAction, so the steps
        // run one after another.
        ParallelAction parallelAction = Actions.sequence();
        parallelAction.addAction(Actions.moveBy(-x1, -y1, 0.15f, Interpolation.pow2Out));
        parallelAction.addAction(Actions.delay(0.1f));
        parallelAction.addAction(Actions.moveTo(posX * 76, posY * 76, duration, Interpolation.pow2In));
        parallelAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                if (isMoving) {
                    moving = false;
                }
            }
        }));
        // Any extra actions run after the slide, in the order given.
        if (actions.length > 0) {
            for (Action action : actions) {
                parallelAction.addAction(action);
            }
        }
        this.addAction(parallelAction);
    }

    public final ExplodeContext data;

    public final MoveSequence animQueue;

    public final CoveringActor getCover() {
        HashMap covers = board.itemMap;
        return covers == null ? null : (CoveringActor) covers.get(new GridPoint2(posX, posY));
    }

    public final LockActor getCrate() {
        HashMap crates = board.targetMap;
        return crates == null ? null : (LockActor) crates.get(new GridPoint2(posX, posY));
    }

    /**
     * This is the start delay from advanceGlowEffect, in 0.1 steps per element of a group.
     * ElementFlyTarget clamps it to the range 0 to 1 and uses it as its score.
     */
    public float glowTime;

    public Magic magic;

    public final void setMagic(Magic magic) {
        // board must already be set by attachTo; otherwise the magic gets a null model.
        if (magic != null) {
            magic.tile = this;
            magic.model = board;
        }
        this.magic = magic;
    }

    public Vector2 getStagePosition() {
        return ((GameBoard) boardView).getCellCenterStage(posX, posY);
    }

    public void onInit() {

    }

    public void onRefresh() {
        onBeforeDrop();
        onRefreshDone();
    }

    public void onBeforeDrop() {

    }

    public void onSettle() {

    }

    /** Called when the element has landed after a drop; reports it to the drop controller. */
    public void registerHit() {
        ((GameBoard) boardView).elementDropper.onElementDropped(this);
    }

    public void onStart() {

    }

    public void onFinish() {

    }

    public String getImageName() {
        return getTargetCode();
    }

    public final void showFloatText(String text) {
        // The element's centre is converted to stage coordinates, so the text appears over it
        // whatever the parent's offset.
        Vector2 localCoordinates = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        ActorFactory.showText(text, localCoordinates.x, localCoordinates.y, ((Group) boardView).getStage());
    }

    public BoardElement(int posX, int posY, ElementType elementType) {
        this();
        this.posX = posX;
        this.posY = posY;
        // The pixel position is the cell times 76. Without a view, attachTo must run before use.
        this.setPosition(posX * 76, posY * 76);
        this.elementType = elementType;
    }

    public BoardElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        this(posX, posY, elementType);
        this.attachTo(boardView);
    }

    public BoardElement() {
        // Context and queue start with empty lists so later code can add without null checks;
        // explodeTimes starts at 1.
        ExplodeContext context = new ExplodeContext();
        context.explodeTimes = 1;
        context.nearbyRelatedElements = new ArrayList<>();
        context.magicRelatedElements = new ArrayList<>();
        context.relatedMagics = new ArrayList<>();
        this.data = context;
        this.comboLevel = 0;
        // The actor is 76 wide by 82 tall. The origin is centred so that scaling and rotation
        // pivot on the middle.
        this.setSize(76, 82);
        this.setOrigin(Align.center);
        MoveSequence sequence = new MoveSequence();
        sequence.actions = new ArrayList<>();
        sequence.points = new ArrayList<>();
        sequence.element = this;
        sequence.pathList = new ArrayList<>(1);
        sequence.sequence = null;
        this.animQueue = sequence;
    }

    public void createRenderer() {
        this.renderer = new BaseElementView(this);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The tint is set on the batch before the renderer draws. With a null renderer nothing is
        // drawn, so createRenderer must run first.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (this.renderer != null) {
            this.renderer.drawWithOverlays(batch, parentAlpha);
        }
    }

    public boolean moving;

    public final Magic getFreeMagic() {
        // The magic is exposed only when no frozen layer, cover, crate or locker sits on the cell;
        // otherwise the result is null.
        return anyNonNull(frozenLayer, getCover(), getCrate(), getLocker()) ? null : magic;
    }

    public ElementType getElementType() {
        return this.elementType;
    }

    /** Set when the element's match group can make a magic; its view then shows the highlight. */
    public boolean needsRefresh;

    /** Set for a barrier that releases an animal on the board when it starts. */
    public boolean dropsElement;

    /** Set while a shuffle moves the element; such an element cannot move. */
    public boolean locked;

    /** Set while the element is being removed or merged; such an element cannot move. */
    public boolean removable;

    /** Whether a match on this element sets off its neighbours: not while a layer covers it. */
    public boolean isSwappable() {
        return !anyNonNull(getCover(), getLocker(), frozenLayer, getCrate());
    }

    public boolean canExplode() {
        return true;
    }

    /** The goal code this element counts for; kinds that override it give it as their image name too. */
    public String getTargetCode() {
        return elementType.code;
    }

    /** Hooks a kind overrides: hit, hit start, touch, explode animation, appearing and collecting. */
    public void onHit() {
    }

    public void onHitStart() {
    }

    public void onTouch() {
    }

    public void playExplodeAnimation() {
    }

    public void onAppear() {
    }

    public void collectElement() {
    }

    public void collectElementAlt() {
    }
}
