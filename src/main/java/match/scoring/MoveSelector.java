/*
 * Chooses one move among the candidates that MatchFinder.findMatches returns for the given map and
 * coordinates. With no candidates it returns null, and a single candidate is returned unscored.
 * Otherwise it refreshes the scorer's caches and, for each candidate, rebuilds the scorer's
 * tileMap and collects the affected elements. It sums their tile and bonus scores, adds points for
 * any magic the move creates or sets off, and returns the highest-scoring move. collectEmptyTiles
 * separately lists collectable elements that have no magic.
 */
package match.scoring;

import cn.lorrolix.match3.core.entity.CallbackAdapter;
import cn.lorrolix.match3.core.entity.CreateObject;
import cn.lorrolix.match3.core.entity.TileNode;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.MatchFinder;

import app.support.CommonUtils;

import app.config.GameConfig;

public final class MoveSelector {
    public BoardState board;
    public MatchFinder boardHelper;
    /**
     * Must hold a MatchScorer instance, or the casts in pickBestMove throw ClassCastException.
     */
    public Scorer scorer;

    /**
     * picks the most advantageous move
     *
     * @return the best scoring match, or null if none was found
     */
    public final TileNode pickBestMove(HashMap<GridPoint2, BoardElement> items, int row1, int col1, int row2, int col2) {
        ArrayList<TileNode> matches = boardHelper.findMatches(items, row1, col1, row2, col2);
        // The early returns skip scoring, so refreshCaches runs only when there is a real choice.
        if (matches.size() == 0) {
            return null;
        }

        if (matches.size() == 1) {
            return matches.get(0);
        }

        //OK, multiple ones. pick one to return
        ((MatchScorer) scorer).refreshCaches();

        List<ScoredMove> scoredMoves = new ArrayList<>();
        for (TileNode node : matches) {
            ScoredMove mag = new ScoredMove();
            mag.move = node;
            BoardElement source = node.parent;
            ((MatchScorer) scorer).tileMap.clear();
            BoardState board = ((MatchScorer) scorer).board;
            // tileMap is rebuilt for each candidate, so every candidate's scoring starts from the
            // board's element map rather than from what the previous pass left.
            GameConfig.fillElements(board.elementMap, ((MatchScorer) scorer).tileMap, ((MatchScorer) scorer).board.width, ((MatchScorer) scorer).board.maxY);

            HashMap<GridPoint2, BoardElement> copy = ((MatchScorer) scorer).tileMap;
            GridPoint2 key = new GridPoint2(source.posX, source.posY);
            BoardElement piece = copy.get(key);
            MatchFinder finder = board.context;
            int minX = board.minX;
            int maxX = board.maxX;
            int minY = board.minY;
            int maxY = board.maxY;
            // A set, so an element reached both as a child and through magic or a neighbor is
            // scored only once.
            HashSet<BoardElement> affected = new HashSet<>();
            List<BoardElement> itemsList = node.children;
            affected.addAll(itemsList);
            for (BoardElement child : itemsList) {
                if (child.getFreeMagic() != null) {
                    // Each child carrying free magic hands the shared set and the map copy to
                    // expandMagic.
                    finder.expandMagic(copy, child, affected);
                }
            }
            for (BoardElement child : itemsList) {
                if (child.isSwappable()) {
                    // Neighbors of swappable children, within the board bounds, are gathered into
                    // the same set.
                    MatchFinder.addNeighbors(copy, child, affected, minX, maxX, minY, maxY);
                }
            }
            int score = 0;
            // Addition order does not matter, so the HashSet's iteration order has no effect on
            // the total.
            for (BoardElement next : new ArrayList<>(affected)) {
                BonusScorer bonusScorer = (BonusScorer) scorer;
                final int tile = bonusScorer.scoreTile(next);
                if (bonusScorer.isBonusTile(next)) {
                    score += tile + bonusScorer.getBonusValue();
                } else {
                    score += tile;
                }
            }
            //factor the possibly created magic element
            BoardElement gem = node.parent;
            // When the parent has free magic and there are no details, the bonus depends on the
            // parent's own type; with details, it depends on the type the details create. Any type
            // not listed adds nothing.
            if (gem.getFreeMagic() != null) {
                CreateObject magic = node.details;
                if (magic == null) {
                    switch (gem.elementType) {
                        case sameA:
                        case sameB:
                        case sameC:
                        case sameD:
                        case sameE:
                        case sameF:
                            score += 100;
                            break;
                        case horizontal:
                        case vertical:
                        case bomb:
                            score += 70;
                            break;
                        case helper:
                            score += 80;
                            break;
                        default:
                            //nothing special
                            break;
                    }
                } else {
                    ElementType type = magic.createElementType;
                    ElementType projection = magic.projectionElementType;
                    if (type == null) {
                        //no element is created
                    } else {
                        switch (type) {
                            case cross:
                            case helperWithH:
                            case helperWithV:
                                score += 100;
                                break;
                            case clear:
                                score += 1000;
                                break;
                            case bigHorizontal:
                            case bigVertical:
                            case helperWithBigH:
                            case helperWithBigV:
                            case helperWithBigBomb:
                            case helper4:
                                score += 200;
                                break;
                            case helper5:
                                score += 250;
                                break;
                            case helperWithBomb:
                                score += 170;
                                break;
                            case helper3:
                            case helperWithCross:
                                score += 150;
                                break;
                            case sameA:
                            case sameB:
                            case sameC:
                            case sameD:
                            case sameE:
                            case sameF:

                                // Example: details creating sameA with projection helper add 80 +
                                // 400 = 480; with projection bomb they add 80 + 350 = 430.
                                score += 80;
                                if (projection != null) {
                                    switch (projection) {
                                        case bomb:
                                        case hOrV:
                                            score += 350;
                                            break;
                                        case helper:
                                            score += 400;
                                            break;
                                    }
                                }

                                break;
                            case helper6:
                            case helperWithBigCross:
                            case bigCross:
                                score += 300;
                                break;
                            default:
                                //nothing special
                                break;
                        }
                    }
                }
            } else {
                // When the parent has no free magic, points come only when the details name a type
                // to create.
                CreateObject create = node.details;
                if (create != null) {
                    ElementType type = create.createElementType;
                    if (type != null) {
                        // Each free neighbor of the parent that carries free magic adds 500.
                        // Example: two such neighbors and a created bomb give 500 + 500 + 80 =
                        // 1080.
                        ArrayList<BoardElement> elems = CommonUtils.getFreeNeighbors(board.elementMap, gem, board.minX, board.maxX, board.minY, board.maxY);
                        if (elems.size() > 0) {
                            for (BoardElement elem : elems) {
                                if (elem.getFreeMagic() != null) {
                                    elem.getFreeMagic().getType();
                                    score += 500;
                                }
                            }
                        }
                        switch (type) {
                            case sameA:
                            case sameB:
                            case sameC:
                            case sameD:
                            case sameE:
                            case sameF:
                                score += 100;
                                break;
                            case horizontal:
                            case vertical:
                            case bomb:
                            case helper:
                                score += 80;
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            mag.score = score;
            scoredMoves.add(mag);
        }

        // Sorts the highest score first via ScoredMove.compareTo. Collections.sort is stable, so
        // among equal top scores the one earliest in the findMatches list wins.
        Collections.sort(scoredMoves);
        ScoredMove move = scoredMoves.get(0);
        return move.move;
    }

    /**
     * Collects, row by row over [minX, maxX) and [minY, maxY), every collectable element whose
     * magic field is null; an empty list means none qualify.
     */
    public final ArrayList<BoardElement> collectEmptyTiles() {
        ArrayList<BoardElement> elements = new ArrayList<>();
        int minX = board.minX;
        int maxX = board.maxX;
        int minY = board.minY;
        int maxY = board.maxY;

        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
                BoardElement tile = BoardState.getElement(board.elementMap, x, y);
                if (tile == null) continue;

                if (tile.isCollectable() && tile.magic == null) {
                    elements.add(tile);
                }
            }
        }
        return elements;
    }

    /**
     * An inner, non-static class, so instances are created from a MoveSelector instance, as
     * pickBestMove does.
     */
    public final class ScoredMove implements Comparable {
        public TileNode move;
        public int score;

        @Override
        public final int compareTo(Object object) {
            int otherScore = ((ScoredMove) object).score;
            // Reverses natural order by returning 1 when the other score is higher, so larger
            // scores sort first; comparing with an object that is not a ScoredMove throws
            // ClassCastException.
            return otherScore > score ? 1 : otherScore < score ? -1 : 0;
        }
    }

    /**
     * Same descending ordering as ScoredMove, but static and wrapping a CallbackAdapter.
     */
    public static final class ScoredItem implements Comparable {
        public CallbackAdapter item;
        public int score;

        @Override
        public final int compareTo(Object object) {
            int otherScore = ((ScoredItem) object).score;
            return otherScore > score ? 1 : otherScore < score ? -1 : 0;
        }
    }
}
