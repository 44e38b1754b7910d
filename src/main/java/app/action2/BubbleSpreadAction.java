/*
 * Tops up the bubble target: it counts the bubbles still needed, picks bubble producers free to
 * act, deals up to three shuffled bubble-free cells per producer among them, and animates a bubble
 * flying from each producer to its cells. Producers are closed through closeAllPanels when nothing
 * is needed, or after the delay once this run covers the whole need. Every path ends by calling
 * callback.b with the map, at once on early exits or after a 0.7 second board delay when bubbles
 * were sent.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.BubbleActor;
import app.element.view.BubbleProducerActor;
import app.element.view.CallbackCompleteListener;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.TargetType;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import element.GameElement;
import element.MultiHitElement;
import game.board.ActorLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spreads the bubbles still needed for the bubble target from the bubble producers
 * to random free cells, and closes all producers once no more bubbles are needed.
 */
public final class BubbleSpreadAction extends GameAction {
    public BubbleSpreadAction(GameBoard board) {
        super(board);
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        BoardState state = this.state;
        TargetType targetType = TargetType.bubble;
        TargetPair targetPair = state.goalState.findTarget(targetType.code);
        int needBubbleCount = 0;

        // Check if we still need bubbles
        if (targetPair != null) {
            int alreadyPlaced = 0;
            for (int y = state.minY; y < state.maxY; y++) {
                for (int x = state.minX; x < state.maxX; x++) {
                    BoardElement el = BoardState.getElement(state.elementMap, x, y);
                    if (el != null && el.getBubble() != null) {
                        alreadyPlaced++;
                    }
                }
            }
            // Bubbles already on the board count as delivered, e.g. target 10, progress 4 and 3
            // placed leaves 3 to send; with no bubble target the count stays 0 and producers are
            // closed.
            needBubbleCount = targetPair.targetCount - targetPair.progress - alreadyPlaced;
        }

        if (needBubbleCount <= 0) {
            // All bubbles placed, close all producers
            closeAllPanels();
            callback.b(map);
            return;
        }

        // Step 1: Collect ALL volunteer elements
        ArrayList<BoardElement> volunteers = new ArrayList<>();
        for (int y = state.minY; y < state.maxY; y++) {
            for (int x = state.minX; x < state.maxX; x++) {
                BoardElement el = BoardState.getElement(state.elementMap, x, y);
                // Producers with hits left or with any crate, frozen layer, cover or locker on
                // them send nothing this turn.
                if (el != null
                        && el instanceof MultiHitElement
                        && el.getCrate() == null
                        && el.frozenLayer == null
                        && el.getCover() == null
                        && el.getLocker() == null
                        && ((MultiHitElement) el).hitsLeft == 0) {
                    volunteers.add(el);
                }
            }
        }

        if (volunteers.size() == 0) {
            // No volunteers available, still complete
            callback.b(map);
            return;
        }

        // Step 2: Collect candidate elements (up to 3 per volunteer)
        int maxCandidates = volunteers.size() * 3;
        ArrayList<BoardElement> freeElements = new ArrayList<>();
        for (int y = state.minY; y < state.maxY; y++) {
            for (int x = state.minX; x < state.maxX; x++) {
                BoardElement el = BoardState.getElement(state.elementMap, x, y);
                if (el instanceof GameElement && el.getBubble() == null) {
                    freeElements.add(el);
                }
            }
        }
        // Shuffle for randomness
        if (freeElements.size() > 0) {
            Array<BoardElement> freeArray = new Array<>();
            for (BoardElement e : freeElements) freeArray.add(e);
            // Shuffling before the cap makes the kept cells a random subset instead of the first
            // cells in scan order.
            freeArray.shuffle();
            freeElements.clear();
            for (int i = 0; i < freeArray.size && i < maxCandidates; i++) {
                freeElements.add(freeArray.get(i));
            }
        }

        if (freeElements.size() == 0) {
            callback.b(map);
            return;
        }

        // Step 3: Assign candidates evenly among volunteers
        HashMap<BoardElement, List<BoardElement>> assignMap = new HashMap<>();
        for (BoardElement vol : volunteers) {
            assignMap.put(vol, new ArrayList<BoardElement>());
        }
        int volIdx = 0;
        // Round-robin deal: with 5 cells and 2 volunteers the first gets cells 1, 3 and 5 and the
        // second gets 2 and 4.
        while (freeElements.size() > 0) {
            BoardElement picked = freeElements.remove(0);
            List<BoardElement> list = assignMap.get(volunteers.get(volIdx % volunteers.size()));
            list.add(picked);
            volIdx++;
        }

        // Limit total bubbles to needBubbleCount
        int totalAssigned = 0;
        boolean lastBatch = false;

        if (assignMap.size() > 0) {
            // HashMap order is unspecified, so which volunteer gets trimmed is not fixed. With
            // need 3 and lists of 3 and 2, the first list seen keeps all 3 and sets lastBatch, and
            // the next is cut by subList to 0 cells.
            for (BoardElement vol : assignMap.keySet()) {
                List<BoardElement> elements = assignMap.get(vol);
                if (elements == null || elements.size() == 0) continue;

                // Limit by remaining needed
                if (elements.size() + totalAssigned > needBubbleCount) {
                    elements = elements.subList(0, needBubbleCount - totalAssigned);
                }
                totalAssigned += elements.size();
                if (totalAssigned >= needBubbleCount) {
                    lastBatch = true;
                }

                // Step 4: Create visual bubbles flying from volunteer to each cell,
                // then play the "create" animation on the volunteer
                ActorLayer bubbleLayer = board.bubbleLayer;
                // Without a bubble layer no bubbles or animations are made, but the assigned
                // counts still decide lastBatch.
                if (bubbleLayer != null) {
                    GridPoint2 fromPoint = new GridPoint2(vol.posX, vol.posY);

                    for (BoardElement target : elements) {
                        if (target.getBubble() == null) {
                            // Cells are 76 units wide; the bubble starts on the volunteer's cell
                            // at half size, is registered under its target cell, and flies there
                            // in 0.5 seconds while scaling to 1.2, 0.8 and then 1.0 over the same
                            // 0.5 seconds.
                            Actor bubble = new BubbleActor(target.posX, target.posY, bubbleLayer.board);
                            bubbleLayer.actors.put(new GridPoint2(target.posX, target.posY), bubble);
                            bubble.setPosition(fromPoint.x * 76.0f, fromPoint.y * 76.0f);
                            bubble.setScale(0.5f);
                            bubble.addAction(Actions.sequence(Actions.parallel(
                                    Actions.moveTo(target.posX * 76.0f, target.posY * 76.0f, 0.5f),
                                    Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                            Actions.scaleTo(0.8f, 0.8f, 0.1f),
                                            Actions.scaleTo(1.0f, 1.0f, 0.2f)))));
                            bubbleLayer.addActor(bubble);
                        }
                    }

                    // Trigger "create" animation on volunteer
                    MultiHitElement multiElem = (MultiHitElement) vol;
                    // The renderer cast requires every volunteer to be drawn by a
                    // BubbleProducerActor; the ActionRunnable is attached as the listener of the
                    // create animation.
                    BubbleProducerActor actor = (BubbleProducerActor) multiElem.renderer;
                    ActionRunnable ar = new ActionRunnable(3, multiElem);
                    actor.animation.play("create", false, true).setListener(new CallbackCompleteListener(ar));
                }
            }

            // After all animations, close all panels if needed
            final boolean shouldClose = lastBatch;

            // 0.7 seconds outlasts the 0.5 second flights, so closing and the callback come after
            // the bubbles land.
            board.addAction(Actions.delay(0.7f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (shouldClose) {
                        closeAllPanels();
                    }
                    callback.b(map);
                }
            })));
        } else {
            // Nothing assigned, still complete
            callback.b(map);
        }
    }

    /**
     * Disables each MultiHitElement not yet disabled, plays close and queues closed on its actor;
     * the disabled flag makes repeat calls skip producers already closed. Every MultiHitElement
     * must be rendered by a BubbleProducerActor for the cast to hold.
     */
    public void closeAllPanels() {
        ArrayList<BoardElement> allProducers = state.context.getElements(MultiHitElement.class);
        for (BoardElement el : allProducers) {
            MultiHitElement multiHitEl = (MultiHitElement) el;
            if (!multiHitEl.disabled) {
                multiHitEl.disabled = true;
                BubbleProducerActor actor = (BubbleProducerActor) multiHitEl.renderer;
                actor.animation.play("close", false, true);
                actor.animation.queue("closed");
            }
        }
    }
}
