/*
 * Scores board elements for choosing a move. scoreTile gives one element points for its kind, its
 * hit or counter state, a crate and the open cells above it. isBonusTile and getBonusValue add 50
 * when the element's type still has an unfinished pass target. scoreMatch rebuilds tileMap,
 * gathers the source element plus the collectable elements that the owner's magic reaches, expands
 * magic groups and sums their scores. refreshCaches fills elementMaxes and bonusTargets, which
 * scoreTile reads, so it has to run after the board changes.
 */
package match.scoring;

import cn.lorrolix.match3.core.entity.TaskRemovalListener;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.magic.factory.MagicFactory;
import app.board.BlankTile;
import app.board.BoardElement;
import app.board.CellData;
import app.board.BoardState;

import game.board.LabelLayer;

import element.BarrierElement;
import element.BarrierElement2;
import element.DevourerElement;
import element.DiamondElement;
import element.DirectElement;
import element.DirectionalElement;
import element.GameElement;
import element.HedgehogElement2;
import element.MagicBarrier;
import element.MagicBarrierElement;
import element.MultiHitBarrierElement;

import app.config.GameConfig;

/**
 * Scores moves from board state; tiles of an unfinished goal type earn the bonus.
 */
public class MatchScorer implements BonusScorer {
    public BoardState board;
    /**
     * Keyed by the CellSpec type of each group in board.pendingList; a GameElement whose type is a
     * key gets 10 points.
     */
    public HashMap<ElementType, CellData.CellSpec> bonusTargets;
    /**
     * Holds, per feedType, the DirectElement with the lowest positive feedCount; a GameElement
     * whose type is a key gets 10 points.
     */
    public HashMap<ElementType, DirectElement> elementMaxes;
    /**
     * Scratch map refilled from board.elementMap at the start of each scoring pass; MoveSelector
     * fills and reads it too.
     */
    public HashMap<GridPoint2, BoardElement> tileMap;
    public HashMap settings;

    /**
     * Uses the caches as refreshCaches last left them; it does not refresh them itself.
     */
    public final int scoreMatch(TaskRemovalListener owner) {
        tileMap.clear();
        BoardState board = this.board;
        GameConfig.fillElements(board.elementMap, tileMap, board.width, board.maxY);

        // This is the same map object as tileMap, not a separate copy.
        HashMap<GridPoint2, BoardElement> copy = tileMap;
        BoardElement source = (BoardElement) owner.completionSource;
        GridPoint2 key = new GridPoint2(source.posX, source.posY);
        BoardElement piece = copy.get(key);
        ArrayList<BoardElement> itemsList = new ArrayList<>();
        // The source piece goes in first so it is scored even when the magic's cells leave out its
        // own position; the contains check keeps it from being added twice.
        itemsList.add(piece);
        // owner.owner is cast to MagicType to build the magic; a null or empty cell list leaves
        // only the source piece to score.
        List<GridPoint2> coords = MagicFactory.createMagic((MagicType) owner.owner).getAffectedCells(copy, piece, board);
        if (coords != null && coords.size() > 0) {
            for (GridPoint2 pos : coords) {
                BoardElement next = BoardState.getElement(copy, pos.x, pos.y);
                if (next == null) continue;
                if (!next.isCollectable()) continue;
                if (itemsList.contains(next)) continue;
                itemsList.add(next);
            }
        }
        // The expanded list, not itemsList, is what gets scored, so elements pulled in by magic
        // groups add points too.
        List<BoardElement> results = board.context.expandMagicGroups(tileMap, itemsList);
        int score = 0;
        for (BoardElement item : results) {
            // The calls go through the BonusScorer interface, but the methods here are final, so
            // this class's versions run.
            BonusScorer bonusScorer = (BonusScorer) this;
            final int tile = bonusScorer.scoreTile(item);

            // Example: an element scoring 45 whose type is still an unfinished target adds 45 + 50
            // = 95.
            if (bonusScorer.isBonusTile(item)) {
                score += tile + bonusScorer.getBonusValue();
            } else {
                score += tile;
            }
        }

        return score;
    }

    /**
     * computes the score value of a single element, including the empty cells above it
     *
     * @param item the element to score
     * @return the score of the element
     */
    public final int scoreTile(BoardElement item) {
        int score = 0, extra = 0;
        // These three checks add up: a GameElement with a partner type that is also a key of both
        // caches gets 15 + 10 + 10 = 35.
        if (item instanceof GameElement) {
            if (board.levelData.hasPartner(item.elementType.code)) {
                score += 15;
            }

            if (elementMaxes.containsKey(item.elementType) ) {
                score += 10;
            }

            if (bonusTargets.containsKey(item.elementType) ) {
                score += 10;
            }
        }

        // The chain is else-if, so an element earns at most one of these kind bonuses; a hit or
        // counter value outside the listed cases adds nothing.
        if (item instanceof BarrierElement) {
            if (((BarrierElement) item).hits == 1) {
                score += 15;
            } else {
                score += 10;
            }
        } else if (item instanceof DiamondElement
                || item instanceof DevourerElement
                || item instanceof BarrierElement2) {
            score += 30;
        } else if (item instanceof MagicBarrierElement) {
            score += 50;
        } else if (item instanceof MagicBarrier) {
            switch (((MagicBarrier) item).hitCount) {
                case 1:
                    score += 50;
                    break;
                case 2:
                    score += 40;
                    break;
                case 3:
                    score += 30;
                    break;
            }
        } else if (item instanceof HedgehogElement2) {
            int counter = ((HedgehogElement2) item).savedCounter;
            if (counter == 0) {
                score += 10;
            } else if (counter == 1) {
                score += 40;
            }
        } else if (item instanceof MultiHitBarrierElement) {
            int hits = ((MultiHitBarrierElement) item).hits;
            if (hits == 1) {
                score += 60;
            } else if (hits == 2) {
                score += 40;
            } else if (hits == 3) {
                score += 25;
            } else if (hits == 4) {
                score += 20;
            } else if (hits == 5) {
                score += 15;
            }
        } else if (item instanceof DirectionalElement) {
            score += 60;
        }

        if (item.getCrate() != null) {
            score += 15;
        }


        //count the free cells above the element
        int startY = item.posY;
        // An element on row minY has no cells above it, so the loop is skipped.
        if (startY > board.minY) {
            for (int y = item.posY - 1; y >= board.minY; y--) {
                BlankTile cell = board.getCellAt(item.posX, y);
                // A missing or hidden cell ends the run, as does an occupied one. Example: two
                // empty visible cells and then an element give extra = 20.
                if (cell == null || cell.hidden) {
                    break;
                }

                //stop at the first occupied cell
                BoardElement target = BoardState.getElement(board.elementMap, item.posX, y);
                if (target != null) break;
                extra += 10;
            }
        }

        score += extra;

        return score;
    }

    public final boolean isBonusTile(BoardElement item) {
        // A target id of 0 is treated as no unfinished target for that type code.
        return board.passCondition.findUnfinishedTargetId(item.elementType.code) != 0;
    }

    public final int getBonusValue() {
        return 50;
    }

    public final void refreshCaches() {
        elementMaxes.clear();
        bonusTargets.clear();
        BoardState board = this.board;
        DirectElement value;

        int minX = this.board.minX;
        int maxX = this.board.maxX;
        int minY = this.board.minY;
        int maxY = this.board.maxY;
        // Scans the half-open ranges [minX, maxX) and [minY, maxY) row by row.
        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
                BoardElement tile = BoardState.getElement(board.elementMap, x, y);
                if (tile == null || !(tile instanceof DirectElement)) {
                    continue;
                }

                DirectElement target = (DirectElement) tile;
                // Elements with a feedCount of zero or below are never recorded.
                if (target.feedCount <= 0) continue;

                //keep the element with the lowest feed count per type
                ElementType type = target.feedType;
                value = elementMaxes.get(type);
                // The strict comparison keeps the first element found on a tie. Example: feed
                // counts 3 and then 2 for one type leave the element with 2.
                if (value == null || value.feedCount > target.feedCount) {
                    value = target;
                }
                elementMaxes.put(type, value);
            }
        }

        if (board.pendingList != null && board.pendingList.size() > 0) {
            for (LabelLayer.LabelGroup group : board.pendingList) {
                CellData.CellSpec spec = group.textEntry;
                // A later group with the same type replaces the earlier spec.
                bonusTargets.put(spec.type, spec);
            }
        }
    }
}
