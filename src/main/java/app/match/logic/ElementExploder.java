/*
 * Turns one match or booster hit, described by an ExplodeInformation, into a set of elements that
 * explode with staggered animations. explode2 resets the sequence numbers of the matched elements
 * and may ask MatchFinder to turn the match into a new magic element. It then calls collectChain
 * on each matched element, which recursively pulls in cells hit by magics and neighbours of
 * matched elements. The collected elements are stamped with the shared ExplodeInformation, counted
 * into the layer cache if a magic was made and given two delayed actions each, and
 * onElementConsumed then does the per-move bookkeeping. Busy flags, bounds and explosion lists are
 * read from and written to the shared board state in model.
 */
package app.match.logic;

import app.battle.model.DispatchTask;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.Magic;
import app.board.MatchFinder;
import app.board.StageHolder;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.reward.GameBoard;

import cn.lorrolix.match3.core.entity.CreateObject;
import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.ActionRunnable;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ElementExploder {
    public final BoardState model;
    public final StageHolder scene;

    /**
     * The scene must be a GameBoard, because its level becomes the shared board state; any other
     * StageHolder fails here with a ClassCastException.
     */
    public ElementExploder(StageHolder scene) {
        this.scene = scene;
        this.model = ((GameBoard) scene).level;
    }
    /**
     * Runs once per explode2 call, not once per element. A player-caused explosion (auto false)
     * adds exactly 1 to model.score however many elements burst, and on levels with a positive
     * move limit it also calls endAll on the board context's effects. Automatic explosions change
     * nothing here.
     */
    public void onElementConsumed(ExplodeInformation info) {
        if (!info.auto) {
            model.score = model.score + 1;
            if (model.levelData.getPassCondition().getMoveLimit() > 0) {
                ((GameBoard) this.scene).context.getEffects().endAll();
            }
        }
    }

    public final void explode2(ExplodeInformation explodeInformation) {
        CreateObject createObject;
        DebugLog.debug("explode() - auto=" + explodeInformation.auto + ",model.currMatchElements.size=" + explodeInformation.matchElements.size());
        // The drop maps are cleared first, so this explosion starts from empty drop bookkeeping.
        model.dropStartMap.clear();
        model.dropEndMap.clear();
        List<BoardElement> list = explodeInformation.matchElements;
        BoardElement tile = explodeInformation.touchElement;
        if (list != null) {
            Iterator<BoardElement> it = list.iterator();
            while (it.hasNext()) {
                // Every matched element restarts at sequence 0, and collectChain derives the later
                // sequence numbers from these starting values.
                it.next().data.explodeSeq = 0;
            }
        }
        // Boosters set checkCreateMagic to false, so they never create a magic element; with a
        // null createObject no element is redirected below.
        if (explodeInformation.checkCreateMagic) {
            this.model.context.getClass();
            createObject = MatchFinder.createMagic(tile, list);
        } else {
            createObject = null;
        }
        explodeInformation.createObject = createObject;
        int size = list.size();
        DebugLog.debug("explode() - element=" + tile + ",list.size=" + size + ",co=" + createObject);
        for (BoardElement t : list) {
            BoardElement boardElement;
            // Only applies when a magic is to be created at a known element and there is a touched
            // element. Every other matched element gets moveTo set to the creation cell, and the
            // creation element receives the type it will become. For example, a match at
            // (2,5),(3,5),(4,5) that creates at (3,5) sends (2,5) and (4,5) toward (3,5).
            if (!(createObject == null || (boardElement = createObject.element) == null || tile == null)) {
                if (!t.equals(boardElement)) {
                    t.data.moveTo = new GridPoint2(createObject.element.posX, createObject.element.posY);
                } else if (createObject.createElementType != null) {
                    t.data.createElementType = createObject.createElementType;
                }
            }
            collectChain(t, explodeInformation);
        }
        // Runs after all chains are collected, so every element pulled in by recursion, not only
        // the matched ones, points at this same ExplodeInformation.
        Iterator it2 = explodeInformation.animationElements.iterator();
        while (it2.hasNext()) {
            BoardElement t2 = (BoardElement) it2.next();
            t2.data.information = explodeInformation;
        }
        // This is a separate ArrayList copy, so later changes to animationElements do not alter
        // the snapshot.
        explodeInformation.oneTimeExplodeElements = new ArrayList<>(explodeInformation.animationElements);
        System.currentTimeMillis();
        // The magic is counted only while the board is not moving. Each of the six same variants
        // counts as MagicType.same and helper counts as help; any other type is not counted.
        if (createObject != null && !this.model.moving && createObject.createElementType != null) {
            ElementType elementType = createObject.createElementType;
            ElementType elementType2 = cn.lorrolix.match3.core.enums.ElementType.sameA;
            if (elementType == elementType2 || createObject.createElementType == ElementType.sameB || createObject.createElementType == ElementType.sameC || createObject.createElementType == ElementType.sameD || createObject.createElementType == ElementType.sameE || createObject.createElementType == ElementType.sameF) {
                this.model.layerCache.countMagic(MagicType.same);
            } else if (createObject.createElementType == ElementType.horizontal) {
                this.model.layerCache.countMagic(MagicType.horizontal);
            } else if (createObject.createElementType == ElementType.vertical) {
                this.model.layerCache.countMagic(MagicType.vertical);
            } else if (createObject.createElementType == ElementType.bomb) {
                this.model.layerCache.countMagic(MagicType.bomb);
            } else if (createObject.createElementType == ElementType.helper) {
                this.model.layerCache.countMagic(MagicType.help);
            }
        }
        Iterator it3 = explodeInformation.animationElements.iterator();
        while (it3.hasNext()) {
            BoardElement boardElement2 = (BoardElement) it3.next();
            boardElement2.refreshBoardState();
            // Each element refreshes its board state first and then runs a sequence. After its
            // pulse-rate delay the ActionRunnable fires, and only then does its own delay start
            // before the DispatchTask fires, so the second step lands pulse rate plus delay after
            // scheduling.
            boardElement2.addAction(Actions.sequence(Actions.delay(boardElement2.getPulseRate(), Actions.run(new ActionRunnable(2, boardElement2))), Actions.delay(boardElement2.getDelay(), Actions.run(new DispatchTask(5, boardElement2)))));
        }
        // The explosion sound is skipped while a refill is pending. The booster-creation sound
        // plays whenever a CreateObject was returned, regardless of that flag.
        if (!this.model.needsRefill) {
            SoundPlayer.play("game/sound.element.explode");
        }
        if (explodeInformation.createObject != null) {
            SoundPlayer.play("game/sound.create.booster");
        }
        onElementConsumed(explodeInformation);
    }

    /** Adds the element to the explosion and, recursively, the elements its magic or its neighbours set off. */
    public final void collectChain(BoardElement element, ExplodeInformation info) {
        // An element that is already exploding is not collected again: only its explodeTimes
        // grows, and the recursion stops there. Elements in waitingElements are skipped entirely.
        if (model.isInExplode((BoardElement) element)) {
            element.data.explodeTimes += 1;
        } else if (!model.waitingElements.contains(element)) {
            info.animationElements.add(element);
            Magic freeMagic = element.getFreeMagic();
            ExplodeContext data = element.data;
            Magic innerMagic;
            if (freeMagic != null && (innerMagic = element.getFreeMagic()) != null) {
                // Magic path: each cell that the element's free magic covers is a candidate for
                // the chain.
                List<GridPoint2> affectedCells = innerMagic.getAffectedCells(innerMagic.model.elementMap, innerMagic.tile, innerMagic.model);
                if (affectedCells != null && affectedCells.size() > 0) {
                    for (GridPoint2 point : affectedCells) {
                        // step is the larger of the x and y offsets from the source element. From
                        // (3,4), a cell at (5,5) gives max(2,1) = 2, so that cell's sequence is
                        // the source's plus 2, and cells farther out get higher numbers.
                        int step = Math.abs(point.x - element.posX);
                        int gridY = Math.abs(point.y - element.posY);
                        if (step <= gridY) {
                            step = gridY;
                        }
                        BoardElement tile2 = BoardState.getElement(model.elementMap, point.x, point.y);
                        if (tile2 != null && tile2.isCollectable()) {
                            boolean inExplode = false;
                            // A cell already matched by a different pending ExplodeInformation is
                            // left to that explosion rather than claimed here.
                            Iterator it = model.explodeInfos.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    ExplodeInformation next = (ExplodeInformation) it.next();
                                    if (!next.equals(info) && next.matchElements.contains(tile2)) {
                                        inExplode = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (!inExplode) {
                                ExplodeContext exContext = tile2.data;
                                // The related-element lists record which sources have already
                                // reached this cell, so the same source cannot trigger the same
                                // target twice through either the magic path or the neighbour
                                // path.
                                if (!exContext.nearbyRelatedElements.contains(element) && !exContext.magicRelatedElements.contains(element)) {
                                    exContext.explodeSeq = data.explodeSeq + step;
                                    exContext.magicRelatedElements.add(element);
                                    exContext.relatedMagics.add(innerMagic);
                                    collectChain(tile2, info);
                                }
                            }
                        }
                    }
                }
            }
            // Neighbour path: only swappable elements that are in this explosion's original match
            // list, and not flagged notFireNearbyElements, set off their neighbours. Elements
            // reached only through a magic do not.
            if (element.isSwappable() && !data.notFireNearbyElements && info.matchElements.contains(element)) {
                HashSet<BoardElement> tmp2 = new HashSet<BoardElement>();
                MatchFinder matchFinder = model.context;
                HashMap sparseArray = model.elementMap;
                int i = model.minX;
                // addNeighbors fills tmp2 from the element map, given the board bounds minX..maxX
                // and minY..maxY.
                matchFinder.addNeighbors(sparseArray, element, tmp2, i, model.maxX, model.minY, model.maxY);
                if (tmp2.size() > 0) {
                    for (BoardElement neighbor : tmp2) {
                        ExplodeContext exContext2 = neighbor.data;
                        if (!exContext2.nearbyRelatedElements.contains(element) && !exContext2.magicRelatedElements.contains(element)) {
                            // Neighbours take the source's sequence unchanged, with no distance
                            // step added.
                            exContext2.explodeSeq = data.explodeSeq;
                            exContext2.nearbyRelatedElements.add(element);
                            collectChain(neighbor, info);
                        }
                    }
                }
            }
        }
    }


}
