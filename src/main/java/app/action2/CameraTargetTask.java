/*
 * Chooses a camera target for the next still-incomplete level goal, then clears covers and moves
 * the board camera there. execute walks the pass-condition targets in order. Home goals follow the
 * extra item actors, toy goals follow animal elements or their drop paths, and any other goal
 * looks for its image among the visible cells. coversPoint and pickTargetAt both turn a cell into
 * camera targets through state.getSearchArea. A chosen target clears frozen layers, crates and
 * covers in the visible window before board.moveToCell runs. With no target, the callback is
 * called straight away.
 */
package app.action2;

import app.actor.KaraActor;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.MatchFinder;
import app.match.logic.BoardController;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.CameraTarget;
import cn.lorrolix.match3.core.entity.GridPosition2;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.SearchArea;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import cn.lorrolix.match3.core.utils.DropPathAdapter;

import com.android.billingclient.api.v_2;
import com.badlogic.gdx.math.GridPoint2;
import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.internal.drive.r2_2;
import element.AnimalElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CameraTargetTask extends GameAction {

    public CameraTargetTask(GameBoard board) {
        super(board);
        priority = 2000;
    }

    /**
     * Returns the camera target whose search area contains cell (x, y), or null when none does.
     * Candidates keep the list order of targets. When several overlap, their index fields must be
     * contiguous for any tie-break to run. The tie-break walks back from the last candidate,
     * trimming each area on the side named by the previous candidate's direction.
     */
    public final CameraTarget pickTargetAt(int x, int y, List<CameraTarget> targets) {
        List<CameraTarget> candidates = new ArrayList<>();
        for (CameraTarget t : targets) {
            if (coversPoint(x, y, t)) {
                candidates.add(t);
            }
        }

        // No covering target: the caller gets null and must handle it, as execute does with its ct
        // != null and targetPos checks.
        if (candidates.size() == 0) {
            return null;
        } else if (candidates.size() == 1) {
            return candidates.get(0);
        } else if (candidates.size() >= 2) {
            CameraTarget first = candidates.get(0);
            CameraTarget last = candidates.get(candidates.size() - 1);

            // Only step back through the candidates when their indices are contiguous
            if (last.index - first.index != candidates.size() - 1) {
                // Example: candidates with index 2 and 5 give 5 - 2 = 3, not size - 1 = 1, so the
                // first candidate wins without any area test.
                return candidates.get(0);
            }

            // Goes from the last candidate down to index 1. Index 0 has no predecessor, so it is
            // only ever reached through the fallback below.
            for (int i = candidates.size() - 1; i >= 0; i--) {
                CameraTarget t = candidates.get(i);
                SearchArea area = state.getSearchArea(t);
                int minX = area.minX;
                int maxX = area.maxX;
                int minY = area.minY;
                int maxY = area.maxY;

                // A predecessor whose direction is null, or a diagonal value, leaves this
                // candidate unchosen and the walk moves to the earlier one.
                if (i >= 1) {
                    CameraTarget prev = candidates.get(i - 1);
                    Direction dir = prev.direction;
                    if (dir != null) {
                        if (dir == Direction.bottom) {
                            // Example: area maxY 12 with a bottom predecessor becomes 9. y = 8
                            // returns this candidate, while y = 10 or 11 moves on to earlier
                            // candidates.
                            maxY -= 3;
                            if (y <= maxY) {
                                return t;
                            }
                        } else if (dir == Direction.top) {
                            // The top and right trims are 2 cells, against 3 for bottom and left.
                            // With minY 4, only y >= 6 picks this candidate.
                            minY += 2;
                            if (y >= minY) {
                                return t;
                            }
                        } else if (dir == Direction.left) {
                            maxX -= 3;
                            if (x <= maxX) {
                                return t;
                            }
                        } else if (dir == Direction.right) {
                            minX += 2;
                            if (x >= minX) {
                                return t;
                            }
                        }
                    }
                }
            }

            // Otherwise fall back to the first candidate
            return candidates.get(0);
        }

        return null;
    }

    /**
     * Works out bestTarget from the pass-condition targets, then either moves the camera to it or
     * calls the callback with the unchanged dataMap. The move path hands endTask to
     * board.moveToCell instead of calling the callback here.
     */
    @Override
    public final void execute(Map<String, Object> dataMap, g_2 callback) {
        var state = this.state;

        // bestTarget carries across loop iterations. A completed pair leaves it unchanged, and
        // each incomplete pair either overwrites it and continues, or falls through to the reset
        // at the loop's end. So the value left by the last incomplete pair decides the move.
        CameraTarget bestTarget = null;
        // A level with a null or empty camera target list skips the loop entirely, so bestTarget
        // stays null and the callback path runs.
        if (state.levelData.getCameraTargets() != null && state.levelData.getCameraTargets().size() > 0) {
            LevelDataDefinition levelData = state.levelData;
            List<TargetPair> targets = levelData.getPassCondition().getTargets();
            for (TargetPair targetPair : targets) {
                if (targetPair.isComplete()) {
                    continue;
                }

                String type = targetPair.type;
                // Type codes are compared with equals, so a null type on a pair would throw here.
                if (type.equals(TargetType.home.code)) {
                    // Home targets: follow the extra items, or take the first camera target
                    if (levelData.getCameraTargets() != null && levelData.getCameraTargets().size() > 0) {
                        List<KaraActor> extraItems = state.extraItems;
                        if (extraItems == null || extraItems.size() <= 0) {
                            // With no extra items the home goal simply aims at the first camera
                            // target in level order.
                            bestTarget = levelData.getCameraTargets().get(0);
                        } else {
                            Map<KaraActor, CameraTarget> cameraTargetMap = new HashMap<>();
                            for (KaraActor extraItem : extraItems) {
                                // Each extra item's gridOffset is read as a board cell, so it is
                                // checked against the same half-open areas that coversPoint uses.
                                GridPoint2 position = extraItem.gridOffset;
                                int x = position.x;
                                int y = position.y;
                                List<CameraTarget> cameraTargets = levelData.getCameraTargets();
                                List<CameraTarget> candidates = new ArrayList<>();
                                for (CameraTarget t : cameraTargets) {
                                    if (coversPoint(x, y, t)) {
                                        candidates.add(t);
                                    }
                                }

                                CameraTarget picked = null;
                                // A single covering target is taken directly. An item covered by
                                // nothing gets no map entry.
                                if (candidates.size() == 1) {
                                    picked = candidates.get(0);
                                } else if (candidates.size() == 2) {
                                    CameraTarget first = candidates.get(0);
                                    picked = candidates.get(1);
                                    if (picked.index - first.index == candidates.size() - 1) {
                                        // Decide by the overlap of both target areas
                                        SearchArea firstArea = state.getSearchArea(first);
                                        SearchArea secondArea = state.getSearchArea(picked);
                                        SearchArea overlap = new SearchArea();
                                        overlap.minX = Math.max(firstArea.minX, secondArea.minX);
                                        overlap.maxX = Math.min(firstArea.maxX, secondArea.maxX);
                                        overlap.minY = Math.max(firstArea.minY, secondArea.minY);
                                        overlap.maxY = Math.min(firstArea.maxY, secondArea.maxY);
                                        // The overlap is the intersection of the two areas. If it
                                        // is empty on either axis it becomes null, and the first
                                        // candidate is kept.
                                        if (overlap.minX > overlap.maxX || overlap.minY > overlap.maxY) {
                                            overlap = null;
                                        }
                                        if (overlap != null) {
                                            Direction dir = first.direction;
                                            // The test is made against the first candidate's
                                            // direction. Null, or any direction other than the
                                            // eight named ones, always keeps the first candidate.
                                            // Example: direction bottom with overlap centerY() at
                                            // 10 keeps the first for y = 12 and switches to the
                                            // second for y = 8.
                                            if (dir == null || (dir == Direction.bottom ? y > overlap.centerY()
                                                    : dir == Direction.top ? y < overlap.centerY()
                                                    : dir == Direction.left ? x > overlap.centerX()
                                                    : dir == Direction.right ? x < overlap.centerX()
                                                    : dir == Direction.leftTop
                                                    ? x > overlap.centerX() && y < overlap.centerY()
                                                    : dir == Direction.rightTop
                                                    ? x < overlap.centerX() && y < overlap.centerY()
                                                    : dir == Direction.leftBottom
                                                    ? x > overlap.centerX() && y > overlap.centerY()
                                                    : dir != Direction.rightBottom
                                                    || x < overlap.centerX() && y > overlap.centerY())) {
                                                picked = candidates.get(0);
                                            }
                                        } else {
                                            picked = candidates.get(0);
                                        }
                                    } else {
                                        picked = candidates.get(0);
                                    }
                                } else if (candidates.size() > 2) {
                                    CameraTarget first = candidates.get(0);
                                    CameraTarget last = candidates.get(candidates.size() - 1);
                                    // With three or more candidates the first is the default, and
                                    // it is replaced only when the indices are contiguous and the
                                    // walk below finds a match.
                                    picked = candidates.get(0);
                                    if (last.index - first.index == candidates.size() - 1) {
                                        for (int i = candidates.size() - 1; i >= 0; i--) {
                                            CameraTarget t = candidates.get(i);
                                            SearchArea area = state.getSearchArea(t);
                                            int minX = area.minX;
                                            int maxX = area.maxX;
                                            int minY = area.minY;
                                            int maxY = area.maxY;

                                            if (i >= 1) {
                                                Direction dir = candidates.get(i - 1).direction;
                                                if (dir != null) {
                                                    if (dir == Direction.bottom) {
                                                        // These margins are wider than in pickTargetAt: 5
                                                        // cells for bottom and left, 4 for top and right.
                                                        // Example: maxY 20 picks t only for y <= 15.
                                                        if (y <= maxY - 5) {
                                                            picked = t;
                                                            break;
                                                        }
                                                    } else if (dir == Direction.top) {
                                                        if (y >= minY + 4) {
                                                            picked = t;
                                                            break;
                                                        }
                                                    } else if (dir == Direction.left) {
                                                        if (x <= maxX - 5) {
                                                            picked = t;
                                                            break;
                                                        }
                                                    } else if (dir == Direction.right) {
                                                        if (x >= minX + 4) {
                                                            picked = t;
                                                            break;
                                                        }
                                                    } else if (dir == Direction.leftTop
                                                            ? x <= maxX - 1 && y >= minY + 1
                                                            : dir == Direction.rightTop
                                                            ? x >= minX + 1 && y >= minY + 1
                                                            : dir == Direction.leftBottom
                                                            ? x <= maxX - 1 && y <= maxY - 1
                                                            : dir == Direction.rightBottom
                                                            && x >= minX + 1 && y <= maxY - 1) {
                                                        picked = last;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Several items may map to the same camera target, so the values
                                // list sorted below can contain duplicates.
                                if (picked != null) {
                                    cameraTargetMap.put(extraItem, picked);
                                }
                            }
                            if (cameraTargetMap.size() > 0) {
                                List<CameraTarget> cameraTargets = new ArrayList<>(cameraTargetMap.values());
                                // The first element after this sort becomes the home target. The
                                // sort order comes from the comparator built here.
                                Collections.sort(cameraTargets, new r2_2(1));
                                bestTarget = cameraTargets.get(0);
                            } else {
                                bestTarget = null;
                            }
                        }
                    } else {
                        bestTarget = null;
                    }

                    // Skip if we'd move the camera to the same target
                    if (bestTarget != null && !bestTarget.equals(state.currentMatch)) {
                        continue;
                    }
                } else if (!type.equals(TargetType.toys.code)) {
                    // Move on only when none of the remaining items is in view
                    boolean present = false;
                    if (!targetPair.isComplete()) {
                        search:
                        for (int y = state.minY; y < state.maxY; y++) {
                            for (int x = state.minX; x < state.maxX; x++) {
                                BoardElement element = BoardState.getElement(state.elementMap, x, y);
                                if (element != null && element.getImageName().equals(type)) {
                                    present = true;
                                    break search;
                                }
                            }
                        }
                    }

                    if (!present) {
                        List<CameraTarget> cameraTargets = levelData.getCameraTargets();
                        // Boards no larger than 9 by 9 in both dimensions never pick a target for
                        // these goal types.
                        if (state.width <= 9 && state.height <= 9 || cameraTargets == null || cameraTargets.size() <= 0) {
                            bestTarget = null;
                            continue;
                        }
                        CameraTarget ct = levelData.getCameraTargets().get(0);
                        // remove(0) takes the first camera target out of the level data itself.
                        // Each such pick therefore consumes one entry, and later runs see a
                        // shorter list.
                        ct = levelData.getCameraTargets().remove(0);
                        bestTarget = ct;
                        continue;
                    }
                } else {
                    // Toys: follow the animal elements on the board
                    ArrayList<BoardElement> list = MatchFinder.collectByClass(state.elementMap, AnimalElement.class, 0, state.width, 0, state.height);
                    if (list.size() > 0) {
                        Map<BoardElement, CameraTarget> cameraTargetMap = new HashMap<>();
                        for (BoardElement element : list) {
                            // Each animal's cell goes through pickTargetAt. Animals outside every
                            // camera area are left out of the map.
                            CameraTarget ct = pickTargetAt(element.posX, element.posY, levelData.getCameraTargets());
                            if (ct != null) {
                                cameraTargetMap.put(element, ct);
                            }
                        }

                        if (cameraTargetMap.size() > 0) {
                            List<CameraTarget> cameraTargets = new ArrayList<>(cameraTargetMap.values());
                            // As in the home branch, duplicate targets may be present, and the
                            // first one after sorting wins.
                            Collections.sort(cameraTargets, new ScoreDescComparator());
                            bestTarget = cameraTargets.get(0);
                        } else {
                            // Follow the drop path of the first animal to a cell that spawns animal1
                            System.out.print("checkMoveLinesByBringDown() - list.size()=" + list.size());

                            BoardElement first = list.get(0);
                            List<CameraTarget> cameraTargets = levelData.getCameraTargets();
                            // Only the first animal's drop path is followed, starting from its own
                            // cell.
                            Iterator<GridPoint2> pathIterator = DropPathAdapter.collectDropPath(new GridPoint2(
                                    first.posX, first.posY), state.boardData, state).iterator();

                            GridPoint2 targetPos = null;
                            while (pathIterator.hasNext()) {
                                GridPoint2 point = pathIterator.next();
                                // A path cell counts only when it has a spawn entry whose labels
                                // include the animal1 code and some camera target covers it. The
                                // first such cell ends the walk.
                                GridPosition2 pos = state.spawnData.findEntry(point.x, point.y);
                                if (pos == null) {
                                    continue;
                                }

                                List<String> labels = pos.labels;
                                if (labels == null || !labels.contains(ElementType.animal1.code)) {
                                    continue;
                                }

                                int x = point.x;
                                int y = point.y;

                                boolean match = false;
                                for (CameraTarget ct : cameraTargets) {
                                    if (coversPoint(x, y, ct)) {
                                        match = true;
                                        break;
                                    }
                                }

                                if (match) {
                                    targetPos = point;
                                    break;
                                }
                            }

                            if (targetPos != null) {
                                // pickTargetAt is called here with a cell already known to be
                                // covered, so it is expected to return a target.
                                bestTarget = pickTargetAt(targetPos.x, targetPos.y, cameraTargets);
                            } else {
                                bestTarget = null;
                            }
                        }
                    } else {
                        // No animals left: take the first camera target whose area has a spawn cell
                        bestTarget = null;
                        // Takes the first camera target, in level order, whose half-open area
                        // holds at least one cell with a spawn entry. bestTarget stays null if
                        // none does.
                        for (CameraTarget cameraTarget : levelData.getCameraTargets()) {
                            SearchArea area = state.getSearchArea(cameraTarget);
                            boolean match = false;
                            search:
                            for (int y = area.minY; y < area.maxY; y++) {
                                for (int x = area.minX; x < area.maxX; x++) {
                                    if (state.spawnData.findEntry(x, y) != null) {
                                        match = true;
                                        break search;
                                    }
                                }
                            }

                            if (match) {
                                bestTarget = cameraTarget;
                                break;
                            }
                        }
                    }

                    // Skip if we'd move the camera to the same target
                    if (bestTarget != null && !bestTarget.equals(state.currentMatch)) {
                        continue;
                    }
                }

                // Reached when the goal is still present on screen, or when a home or toy target
                // is null or equals currentMatch.
                bestTarget = null;
            }
        }

        if (bestTarget != null) {
            // Clear frozen layers, crates and covers on the visible cells
            for (int y = state.minY; y < state.maxY; y++) {
                for (int x = state.minX; x < state.maxX; x++) {
                    // Only cells in the visible window, between the state min and max bounds with
                    // exclusive upper limits, are cleared.
                    BoardElement element = BoardState.getElement(state.elementMap, x, y);
                    if (element == null) {
                        continue;
                    }

                    if (element.frozenLayer != null) {
                        element.frozenLayer = null;
                    }

                    if (element.getCrate() != null) {
                        element.getCrate().remove();
                        if (state.targetMap != null) {
                            // The targetMap and itemMap entries are set to null rather than
                            // removed, so the keys stay in the maps. Both maps are checked for
                            // null first.
                            state.targetMap.put(new GridPoint2(x, y), null);
                        }
                    }

                    if (element.getCover() != null) {
                        element.getCover().remove();
                        if (state.itemMap != null) {
                            state.itemMap.put(new GridPoint2(x, y), null);
                        }
                    }
                }
            }

            // endTask refreshes magic groups and asks the controller whether explosions have
            // finished. It is only handed to the move call and is not run directly here.
            Runnable endTask = new Runnable() {
                @Override
                public void run() {
                    GameAction action = CameraTargetTask.this;
                    action.state.context.refreshMagicGroups();
                    ((BoardController) action.controller).checkExplodeFinished();
                }
            };

            // The level's started flag is cleared before the camera move. Nothing in this method
            // sets it back.
            board.level.started = false;
            if (board.endPointLayer != null) board.endPointLayer.clear();

            // The camera move receives endTask through the object built here. This branch never
            // calls the callback directly.
            board.moveToCell(bestTarget, new v_2(11, board, endTask));
        } else {
            // No target: the callback gets the dataMap untouched, and no cover is cleared.
            callback.b(dataMap);
        }
    }

    /**
     * The area is half-open: minX and minY are inside, maxX and maxY are outside. Example: an area
     * from 0 to 9 covers x = 8 but not x = 9. The search area comes from state.getSearchArea on
     * every call.
     */
    public final boolean coversPoint(int x, int y, CameraTarget ct) {
        SearchArea area = state.getSearchArea(ct);
        int minX = area.minX;
        int maxX = area.maxX;
        int minY = area.minY;
        int maxY = area.maxY;
        return x >= minX && x < maxX && y >= minY && y < maxY;
    }
}
