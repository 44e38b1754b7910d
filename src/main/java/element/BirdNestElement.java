/*
 * Models a nest cell that holds four or five birds, which are collected one per pass or all at
 * once under a forced explosion. The constructor seeds nestBirds from the nest type, and
 * refreshBoardState sets how many birds a pass takes. onRefresh or refreshState then move bird
 * types into collectedTypes and strip their actors, and onRefreshDone plays a feather burst at
 * each bird's slot. flyToCollect, getStagePosition and createActor read collectedTypes and
 * flyOffsets in the same order, so each flying bird starts from its own slot with its own skin.
 * Most methods resolve to master when it is set, so the shared nest state lives on one instance.
 */
package element;

import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.callback.IdleCompleteListener;
import app.core.GameApp;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.RandomIdleActor;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BirdNestElement extends BaseElement {
    /**
     * Pixel offset of each bird's slot inside the nest, keyed by bird element type and shared by
     * all nests. It is used both for feather bursts and as the start offset of flights.
     */
    public static final HashMap birdOffsets = new HashMap();
    /**
     * Bird types still in the nest. Its contents decide which elements canSwapInto accepts, and an
     * empty list leaves nothing to collect.
     */
    public final ArrayList nestBirds = new ArrayList();
    /**
     * Bird types taken in the current pass, kept in order. onRefreshDone reads it, flyToCollect
     * copies offsets from it, and createActor removes one entry per flying actor, so its order
     * fixes which skin pairs with which offset.
     */
    public final ArrayList collectedTypes = new ArrayList();
    /**
     * Birds not yet counted as collected. addCollectCount lowers it by explodeTimes, and
     * refreshBoardState uses it as the cap for explodeTimes.
     */
    public int birdCount = 5;
    /**
     * Offsets queued by flyToCollect and removed from the front by getStagePosition, one per
     * flight start.
     */
    public final ArrayList flyOffsets = new ArrayList();

    public BirdNestElement(int posX, int posY, ElementType type, StageHolder boardView) {
        super(posX, posY, type, boardView);
        // Only birdNest5 and birdNest4 seed birds. Any other type leaves nestBirds empty while
        // birdCount stays at 5.
        if (elementType == ElementType.birdNest5) {
            nestBirds.add(ElementType.eleA);
            nestBirds.add(ElementType.eleB);
            nestBirds.add(ElementType.eleC);
            nestBirds.add(ElementType.eleD);
            nestBirds.add(ElementType.eleE);
            birdCount = 5;
        } else if (elementType == ElementType.birdNest4) {
            nestBirds.add(ElementType.eleA);
            nestBirds.add(ElementType.eleB);
            nestBirds.add(ElementType.eleC);
            nestBirds.add(ElementType.eleD);
            birdCount = 4;
        }
    }

    static {
        birdOffsets.put(ElementType.eleA, new Vector2(45, 60));
        birdOffsets.put(ElementType.eleB, new Vector2(46, 132));
        birdOffsets.put(ElementType.eleC, new Vector2(106, 60));
        birdOffsets.put(ElementType.eleD, new Vector2(106, 132));
        birdOffsets.put(ElementType.eleE, new Vector2(76, 102));
    }

    @Override
    public String getImageName() {
        return TargetType.chick.code;
    }

    @Override
    public void createRenderer() {
        RandomIdleActor ele = new RandomIdleActor(this);
        ele.state = this;
        // Picks the group layout by nest type, then starts each bird actor found by its letter
        // name. Letters with no actor are skipped, so the loop tolerates a layout that lacks some
        // birds.
        String name = elementType == ElementType.birdNest4 ? "eleBirdNest4" : "eleBirdNest5";
        ele.group = (Group) ActorFactory.create(Group.class, name);
        ele.group.setTransform(false);
        List names = Arrays.asList(new String[]{"A", "B", "C", "D", "E"});
        if (elementType == ElementType.birdNest4) {
            names = Arrays.asList(new String[]{"A", "B", "C", "D"});
        }
        for (Iterator it = names.iterator(); it.hasNext();) {
            String n = (String) it.next();
            SpineActor bird = (SpineActor) ele.group.findActor(n);
            if (bird != null) {
                ele.playBird(bird);
            }
        }
        renderer = ele;
    }

    @Override
    public BoardElement copy() {
        // The constructor rebuilds nestBirds and birdCount from the type, so both are copied after.
        BirdNestElement copy = new BirdNestElement(posX, posY, elementType, boardView);
        copyStateTo(this, copy);
        copy.birdCount = birdCount;
        // Clearing before addAll replaces the constructor's default birds with the ones still
        // left. For example, a nest5 whose eleA is already taken copies as [eleB, eleC, eleD,
        // eleE].
        copy.nestBirds.clear();
        copy.nestBirds.addAll(nestBirds);
        return copy;
    }

    @Override
    public boolean isBubble() {
        return true;
    }

    @Override
    public int getMatchCount() {
        // Uses board.collectedNests as a guard so that a nest spanning several cells is counted
        // once. Only the first call for the master returns the chick count from the effects, and
        // later calls return 0.
        BoardElement ele = this.master != null ? this.master : this;
        if (!board.collectedNests.contains(ele)) {
            board.collectedNests.add(ele);
            // The first call of a pass starts an empty queue of collected birds.
            collectedTypes.clear();
            return ((GameBoard) boardView).context.getEffects().getCount(TargetType.chick.code);
        } else {
            return 0;
        }
    }

    @Override
    public void onRefresh() {
        BirdNestElement ele = (BirdNestElement) (this.master != null ? this.master : this);
        if (matchCount > 0) {
            BirdNestElement v = (BirdNestElement) (ele.master != null ? ele.master : ele);
            if (v.nestBirds.size() > 0) {
                ElementType birdToCollectType = null;
                // Prefers a bird whose type matches a nearby related element, taking the first
                // match in list order. If nothing matches, it falls back to the first bird still
                // in the nest.
                if (data.nearbyRelatedElements.size() > 0) {
                    for (Iterator it = data.nearbyRelatedElements.iterator(); it.hasNext();) {
                        BoardElement or = (BoardElement) it.next();
                        if (or != null && or instanceof GameElement && ele.nestBirds.contains(((GameElement) or).elementType)) {
                            birdToCollectType = ((GameElement) or).elementType;
                            ele.nestBirds.remove(birdToCollectType);
                            break;
                        }
                    }
                }
                if (birdToCollectType == null) {
                    // Example: the nest holds [eleA, eleB, eleC] and no neighbour matches, so eleA
                    // is removed and collected.
                    birdToCollectType = (ElementType) v.nestBirds.remove(0);
                }
                collectedTypes.add(birdToCollectType);
                // Removes the actor of every type queued so far, not only the new one. An actor
                // already removed is no longer found in the group, so repeats do nothing.
                ele.removeCollectedActors(collectedTypes);
            }
            // This runs whenever matchCount is positive, even when the nest was already empty.
            onRefreshDone();
        }
    }

    /**
     * Detaches from the renderer group the bird actor named by each type's code. Null types and
     * names with no actor are skipped.
     */
    public void removeCollectedActors(List<ElementType> types) {
        RandomIdleActor ele = (RandomIdleActor) renderer;
        for (Iterator it = types.iterator(); it.hasNext();) {
            ElementType type = (ElementType) it.next();
            if (type != null) {
                Actor c = ele.group.findActor(type.code);
                if (c != null) {
                    c.remove();
                }
            }
        }
    }

    @Override
    public void onRefreshDone() {
        // Plays one feather explosion per collected bird at that bird's slot, converted from the
        // nest's local coordinates to stage coordinates. eleA keeps the default featherAExplode
        // name.
        final BoardElement ele = this.master != null ? this.master : this;
        if (collectedTypes.size() > 0) {
            for (Iterator it = collectedTypes.iterator(); it.hasNext();) {
                ElementType ct = (ElementType) it.next();
                String name = "featherAExplode";
                switch (ct) {
                    case eleB:
                        name = "featherBExplode";
                        break;
                    case eleC:
                        name = "featherCExplode";
                        break;
                    case eleD:
                        name = "featherDExplode";
                        break;
                    case eleE:
                        name = "featherEExplode";
                        break;
                    case eleF:
                        name = "featherFExplode";
                }
                Vector2 offset = (Vector2) birdOffsets.get(ct);
                // A copy of the offset is converted because localToStageCoordinates overwrites its
                // argument, and the shared birdOffsets entry must stay unchanged.
                Vector2 pos = ele.localToStageCoordinates(new Vector2(offset));
                ActorFactory.playEffect(name, pos.x, pos.y, ((Group) boardView).getStage());
            }
        }
    }

    @Override
    public void playNoMatchAnimation() {
        List names;
        Array idles;
        // Plays collect on bg and touch on every bird present. It then queues one of three idles
        // after a random 0.5 to 1 second delay, so the birds do not move in step.
        SoundPlayer.play("game/sound.touch.bird");
        BoardElement ele = this.master != null ? this.master : this;
        RandomIdleActor v = (RandomIdleActor) ele.renderer;
        SpineActor bg = (SpineActor) v.group.findActor("bg");
        bg.setAnimationWithCallback("collect", false, null);
        // All five letters are tried even for a four-bird nest, and absent actors are skipped.
        names = Arrays.asList(new String[]{"A", "B", "C", "D", "E"});
        for (Iterator it = names.iterator(); it.hasNext();) {
            String n = (String) it.next();
            SpineActor bird = (SpineActor) v.group.findActor(n);
            if (bird != null) {
                idles = new Array();
                idles.add("idle");
                idles.add("idle2");
                idles.add("idle3");
                // The 0.2 second default mix blends touch into the queued idle.
                bird.stateData.setDefaultMix(0.2f);
                bird.setAnimationWithCallback("touch", false, null);
                bird.queueAnimation((String) idles.random(), false, MathUtils.random(0.5f, 1f), new IdleCompleteListener(2, v, bird));
            }
        }
    }

    @Override
    public void refreshState() {
        // Collects every remaining bird at once: their actors are removed, their types are
        // appended to collectedTypes and the master's nestBirds is emptied.
        BirdNestElement ele = (BirdNestElement) (this.master != null ? this.master : this);
        if (matchCount > 0) {
            List collectedTypes = ele.nestBirds;
            ele.removeCollectedActors(collectedTypes);
            // The append must come before clear. The local list is the master's nestBirds itself,
            // so clearing it first would leave nothing to copy.
            this.collectedTypes.addAll(collectedTypes);
            collectedTypes.clear();
            onRefreshDone();
        }
    }

    @Override
    public void flyToCollect() {
        // Rebuilds flyOffsets from collectedTypes, so the n-th getStagePosition call gets the n-th
        // collected bird's slot.
        flyOffsets.clear();
        if (collectedTypes.size() > 0) {
            for (Iterator it = collectedTypes.iterator(); it.hasNext();) {
                ElementType et = (ElementType) it.next();
                flyOffsets.add(birdOffsets.get(et));
            }
        }
        if (data.explodeTimes > 0) {
            // Schedules one inherited flight per exploded bird, spaced 0.1 seconds apart. For
            // example, explodeTimes 3 starts flights at 0, 0.1 and 0.2 seconds.
            for (int i = 0; i < data.explodeTimes; i++) {
                ((Group) boardView).addAction(Actions.delay(i * 0.1F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the base flyToCollect, not this override, so each delayed run
                        // makes a single flight.
                        BirdNestElement.super.flyToCollect();
                    }

                })));
            }
        }
    }

    @Override
    public String getCollectSound() {
        return "game/sound.touch.bird";
    }

    @Override
    public Actor createActor() {
        // Each call takes the next collected type off the front of collectedTypes and uses its
        // letter as the skin. When the queue is empty, the actor keeps its default skin.
        SpineActor eff = GameApp.getInstance().spineFactory.createSpineActor("game/eleBirds", 1.0F);
        String skinName = null;
        if (collectedTypes.size() > 0) {
            ElementType ct = (ElementType) collectedTypes.remove(0);
            skinName = null;
            switch (ct) {
                case eleA:
                    skinName = "A";
                    break;
                case eleB:
                    skinName = "B";
                    break;
                case eleC:
                    skinName = "C";
                    break;
                case eleD:
                    skinName = "D";
                    break;
                case eleE:
                    skinName = "E";
                    break;
                case eleF:
                    skinName = "F";
            }
        }
        eff.setAnimationWithCallback("collect", false, null);
        if (skinName != null) {
            eff.setSkin(skinName);
        }
        return eff;
    }

    @Override
    public CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public Vector2 getStagePosition() {
        // Starts at the stage corner of the master's cell, or of this cell when there is no
        // master. It then adds the next queued fly offset, if any, and consumes it.
        Vector2 p = ((GameBoard) boardView).getCellCornerStage(master != null ? master.posX : posX, master != null ? master.posY : posY);
        if (flyOffsets.size() > 0) {
            p.add((Vector2) flyOffsets.remove(0));
        }
        return p;
    }

    @Override
    public void addCollectCount() {
        // Lowers the master's remaining bird count by this pass's explodeTimes and reports the
        // same amount to addMagicCount.
        BirdNestElement element = (BirdNestElement) (master != null ? master : this);
        element.birdCount -= data.explodeTimes;
        addMagicCount(data.explodeTimes);
    }

    @Override
    public void refreshBoardState() {
        BirdNestElement parentElement = (BirdNestElement) (master != null ? master : this);
        // A forced explosion takes all remaining birds, and any other pass takes one. The cap then
        // keeps explodeTimes at or below birdCount, so an empty nest turns 1 into 0.
        if (data.forceExplode) {
            data.explodeTimes = parentElement.birdCount;
        } else {
            data.explodeTimes = 1;
        }
        if (data.explodeTimes > parentElement.birdCount) {
            data.explodeTimes = parentElement.birdCount;
        }
        super.refreshBoardState();
    }

    @Override
    public boolean canSwapInto(BoardElement ele) {
        // Accepts an element only if its type is a bird still in the master's nest. For example,
        // once eleB is taken, an eleB element is refused.
        BoardElement v = this.master != null ? this.master : this;
        return ((BirdNestElement) v).nestBirds.contains(ele.getElementType());
    }

    /**
     * The nest stays in place: it never falls, drops or gets refilled.
     */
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
        // The cell is cleared first, so the board no longer holds the nest while its actor may
        // still be animating.
        board.putElement(posX, posY, null);
        // With barrierHit set, bg plays explode and the element shrinks to nothing over 2 seconds
        // before removing itself. Without it, the element is removed at once.
        if (barrierHit) {
            RandomIdleActor v = (RandomIdleActor) renderer;
            SpineActor bg = (SpineActor) v.group.findActor("bg");
            bg.setAnimation("explode", false);
            this.addAction(Actions.sequence(Actions.scaleTo(0, 0, 2f), Actions.removeActor()));
        } else {
            remove();
        }
    }
}
