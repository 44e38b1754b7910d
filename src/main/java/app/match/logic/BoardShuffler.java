/*
 * Rearranges the board when no move is possible. It deals the cells of the blocked elements out
 * again at random until MatchFinder reports a possible match, then commits the new layout and
 * animates it. assignRandomTargets fills the reused fields moves, targets, points and movable, and
 * shuffle reads moves and targets right after each call, so no other caller may run in between. On
 * success the board's element map and waitingElements hold the new layout, and each moved element
 * is locked while it flies through its board's centre to its new cell.
 */
package app.match.logic;

import app.battle.model.UiUpdateTask;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.MatchFinder;
import app.board.StageHolder;

import app.debug.ActorFactory;
import app.debug.DistanceUtils;
import app.debug.SoundPlayer;

import app.reward.GameBoard;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.config.GameConfig;

/**
 * No possible move detected -> smart re-shuffle.
 */
public class BoardShuffler {

    /**
     * temp values for reuse
     */
    public final HashMap moves = new HashMap();
    /**
     * points holds the cells still free to be dealt and shrinks as they are taken; movable holds
     * the elements to deal, in the same row-major order.
     */
    public final ArrayList points = new ArrayList();
    public final ArrayList movable = new ArrayList();
    /**
     * cells is filled by GameConfig.fillCells and read with new GridPoint2 keys, which works
     * because GridPoint2 compares by x and y.
     */
    public final HashMap cells = new HashMap();
    /**
     * targets maps each dealt cell to the element placed there and is the trial layout MatchFinder
     * checks; board.elementMap stays untouched until a layout passes.
     */
    public final HashMap targets = new HashMap();
    public final StageHolder game;
    public final BoardState board;

    /**
     * Orchestrates the board shuffle when no possible moves are found,
     * ensuring valid swaps are re-established by shuffling available elements.
     */

    public BoardShuffler(StageHolder game) {
        this.game = game;
        // game must be a GameBoard, or this cast throws ClassCastException.
        this.board = ((GameBoard) game).level;
    }

    /**
     * Shows a tip to refresh the board
     */
    public void showRefreshTip() {
        ActorFactory.showTip("game/tips", "refresh", 360f, 640f, ((Group) game).getStage());
    }

    /**
     * Attempts a globalTiled re-shuffle to create a possible match on the board.
     *
     * @return True if shuffle succeeded and a board with matches was found, false otherwise.
     */
    public final boolean shuffle() {
        SoundPlayer.play("game/sound.element.resuffle");
        assignRandomTargets();
        int tries = 0;
        // Each failed trial is dealt again; once tries reaches 100 the latest deal is dropped
        // unchecked, every moved element gets its old coordinates back from the keys of moves, and
        // false leaves the board as it was.
        while (!MatchFinder.hasPossibleMatch(this.targets, this.board.minX, this.board.maxX, this.board.minY, this.board.maxY)) {
            assignRandomTargets();
            if (++tries >= 100) {
                for (Object key : moves.keySet()) {
                    GridPoint2 oldPos = (GridPoint2) key;
                    BoardElement element = BoardState.getElement(this.board.elementMap, oldPos.x, oldPos.y);
                    element.posX = oldPos.x;
                    element.posY = oldPos.y;
                }
                return false;
            }
        }

        // board COULD be matched -> remove old elements and add those moved.

        // Initialisiere Animation
        ArrayList<BoardElement> animatedElements = new ArrayList<>();

        for (Object key : moves.keySet()) {
            GridPoint2 currPos = (GridPoint2) key;
            GridPoint2 targetPos = (GridPoint2) moves.get(currPos);

            // elementMap still holds the old layout here, so looking up the old cell finds the
            // element that is leaving it.
            BoardElement element = BoardState.getElement(this.board.elementMap, currPos.x, currPos.y);

            // Zielposition setzen
            element.posX = targetPos.x;
            element.posY = targetPos.y;

            animatedElements.add(element);
        }


        // Logische Positionen aktualisieren
        for (BoardElement e : animatedElements) {
            // All puts come after all lookups because the targets are a permutation of the same
            // cells; writing one early would overwrite an element not yet read.
            this.board.putElement(e.posX, e.posY, e);
        }

        this.board.waitingElements.clear();
        this.board.waitingElements.addAll(animatedElements);


        for (BoardElement e : animatedElements) {
            e.locked = true;
            // The origin is the middle of a 76 by 82 cell, so the scaling below shrinks and grows
            // the element around its centre.
            e.setOrigin(76f / 2f, 82f / 2f);

            // all elements gather in the center of their board first
            BoardState elementBoard = e.board;
            float centerX = (float) ((elementBoard.minX + ((elementBoard.maxX - elementBoard.minX) / 2)) * 76f) - (76 / 2f);
            float centerY = (float) ((elementBoard.minY + ((elementBoard.maxY - elementBoard.minY) / 2)) * 76f) - (82 / 2f);

            float dist = DistanceUtils.distance(centerX, centerY, e.posX * 76f, e.posY * 76f);

            float initialDelay = 0.8f;
            // Gathering takes dist/900 s and the wait fills the rest of 0.8 s, so for dist up to
            // 720 every element starts back at the same moment; dist 450 gives a 0.5 s gather and
            // 0.3 s wait, while dist 900 gives 1 s and a wait clamped to 0.
            float delay = initialDelay - (dist / 900);

            if (delay < 0) {
                delay = 0f;
            }


            MoveToAction moveTop = Actions.moveTo(centerX, centerY, dist / 900);
            ParallelAction parallel = Actions.parallel(moveTop, Actions.scaleTo(0.5f, 0.5f, dist / 900, Interpolation.exp5));

            DelayAction delayAction = Actions.delay(delay);

            MoveToAction moveBottom = Actions.moveTo(e.posX * 76f, e.posY * 76f, dist / 900, Interpolation.exp5);


            // The pop to 1.5 and back to 1 is split into two halves of the return time, so it ends
            // as the element lands.
            SequenceAction grow = Actions.sequence(Actions.scaleTo(1.5f, 1.5f, dist / 900 / 2, Interpolation.exp5), Actions.scaleTo(1f, 1f, dist / 900 / 2, Interpolation.exp5));

            e.addAction(Actions.sequence(parallel, delayAction, Actions.parallel(moveBottom, grow), Actions.run(new UiUpdateTask(5, e))));


        }

        showRefreshTip();

        return true;
    }    //shuffle

    /**
     * Assigns random new grid targets to each blocked element.
     */
    public final void assignRandomTargets() {
        points.clear();
        movable.clear();
        cells.clear();
        targets.clear();
        GameConfig.fillCells(this.board.elementMap, cells, this.board.width, this.board.maxY);

        for (int y = this.board.minY; y < this.board.maxY; y++) {
            for (int x = this.board.minX; x < this.board.maxX; x++) {
                BoardElement element = (BoardElement) this.cells.get(new GridPoint2(x, y));
                // Only blocked elements are dealt; their posX/posY are first set to the scanned
                // cell so moves records where they actually stand.
                if (element != null && element.isBlocked()) {
                    element.posX = x;
                    element.posY = y;
                    movable.add(element);
                    points.add(new GridPoint2(element.posX, element.posY));
                }
            }
        }
        moves.clear();
        Iterator iter = movable.iterator();
        while (iter.hasNext()) {
            BoardElement element = (BoardElement) iter.next();
            // MathUtils.random(int, int) includes both bounds and the drawn cell is removed, so
            // each cell is used once; with three elements the draws come from indexes 0–2, then
            // 0–1, then 0.
            GridPoint2 target = (GridPoint2) points.remove(MathUtils.random(0, points.size() - 1));
            moves.put(new GridPoint2(element.posX, element.posY), new GridPoint2(target));
            element.posX = target.x;
            element.posY = target.y;
            targets.put(target, element);
        }
    }
}
