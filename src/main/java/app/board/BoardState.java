/*
 * The level's board model. The constructor takes a level definition and records its size and its
 * visible window, capped at 9 by 9. From the level's layers it derives the drop graph: portals,
 * the cell each cell drops into, spawn and end points, drop paths, and each cell's index along its
 * path. It also derives the road routes and the move goal. The element map, the cell maps and many
 * per-move lists are shared with the game steps, which read and clear them. canMove, isIdle and
 * isInExplode read these lists to decide whether a tile may be touched or the board is at rest.
 */
package app.board;

import app.actor.KaraActor;
import app.core.ContentHolder;
import app.debug.DebugLog;
import cn.lorrolix.match3.core.entity.AdComponentBuilder;
import cn.lorrolix.match3.core.entity.CameraTarget;
import cn.lorrolix.match3.core.entity.DropGrid;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.entity.GridPosition;
import cn.lorrolix.match3.core.entity.GridPosition2;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.MagicCounter;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.ReedSolomonEncoder;
import cn.lorrolix.match3.core.entity.RoadEntry;
import cn.lorrolix.match3.core.entity.SearchArea;
import cn.lorrolix.match3.core.entity.TargetProgress;
import cn.lorrolix.match3.core.entity.TileLookupCallback;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.DropPathAdapter;
import cn.lorrolix.match3.help.HelpContainer;

import com.badlogic.gdx.math.GridPoint2;

import game.board.LabelLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BoardState {
    public final LevelDataDefinition levelData;
    public final int levelId;
    public final int width;
    public final int height;
    /**
     * The visible window runs from minX to maxX and from minY to maxY, with each min inclusive and
     * each max exclusive. canMove rejects elements outside it, and partner scans such as
     * ColorClearPanel and GameContext walk only these cells.
     */
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    public long startTime;
    public boolean started;
    public boolean ended;
    public boolean active;
    /**
     * When this list holds points, canMove accepts only elements standing on one of them. When it
     * is null or empty, every point in the window is allowed.
     */
    public ArrayList allowedPoints;
    /**
     * addExplodeInfo appends to this list. Any entry makes isIdle false, and isInExplode searches
     * the entries' animationElements.
     */
    public final ArrayList explodeInfos;
    public boolean shuffling;
    public HashMap cellMap;
    /**
     * Lookups build a new GridPoint2, so they rely on GridPoint2 comparing by x and y rather than
     * by identity.
     */
    public HashMap<GridPoint2, BoardElement> elementMap;
    public HashMap itemMap;
    public HashMap targetMap;
    public HelpContainer helpContainer;
    public final ArrayList<ExplodeInformation> pendingSwaps;
    /**
     * An element in this list cannot be moved, and a non-empty list keeps isIdle false.
     */
    public final ArrayList waitingElements;
    public final ArrayList fallingItems;
    public long lastTick;
    public final ArrayList clearedItems;
    /**
     * Any entry here blocks every move in canMove, whatever the element. The constructor also
     * makes this the same list as activatedSames.
     */
    public final ArrayList lockedItems;
    public final ArrayList<BoardElement> hitItems;
    /**
     * The drop graph built by the constructor. callback maps portal starts to ends, rootSettings
     * maps a target to the cells dropping into it, and requestData maps a cell to its target.
     * dataSource holds the spawn and end points, and contextData and adUnitData hold the path
     * indices.
     */
    public final AdComponentBuilder boardData;
    /**
     * The same object as boardData.dataSource, holding the spawn points (polynomials) and end
     * points (galoisField).
     */
    public final ReedSolomonEncoder spawnData;
    public boolean touchWhileBusy;
    public boolean moveFinished;
    /** Per-move lists, emptied when a move starts; each element kind records what it handled. */
    public final ArrayList matchedElements = new ArrayList();
    public final ArrayList explodedElements = new ArrayList();
    public final ArrayList removedElements = new ArrayList();
    public final ArrayList hitElements = new ArrayList();
    public final ArrayList collectedElements = new ArrayList();
    public final ArrayList createdMagics = new ArrayList();
    public final ArrayList triggeredMagics = new ArrayList();
    public final ArrayList brokenBarriers = new ArrayList();
    public final ArrayList spreadCells = new ArrayList();
    public final ArrayList movedElements = new ArrayList();
    /** The same per-move lists under the names their users give them. */
    public final ArrayList markedElements = matchedElements;
    public final ArrayList refreshedElements = removedElements;
    /**
     * The constructor assigns this the hitItems list itself. Clearing it, as JellyHandler does
     * each move, also empties hitItems.
     */
    public final ArrayList collectedSoaps;
    public final ArrayList countedElements = createdMagics;
    /**
     * The constructor assigns this the lockedItems list, so anything added here blocks moves in
     * canMove.
     */
    public final ArrayList activatedSames;
    public final ArrayList bossesHit = brokenBarriers;
    public final ArrayList explodedFruits = spreadCells;
    public final ArrayList collectedNests = movedElements;
    public final ArrayList effectActors = new ArrayList();
    /**
     * The constructor makes this the same list as fallingItems.
     */
    public final ArrayList helperActors;
    public final HashMap<GridPoint2, Float> collectDelays = new HashMap<>();
    public ArrayList<LabelLayer.LabelGroup> pendingList;
    public long lastUpdate;
    /**
     * Roads by route key "x,y" of each road's start tile. primary holds each road's cell-to-next
     * map, secondary its start point and context its end point.
     */
    public final TileLookupCallback roadData;
    public final ArrayList rowItems;
    public final ArrayList colItems;
    public final ArrayList bombItems;
    public final ArrayList specialItems;
    public final ArrayList linkItems;
    public final ArrayList tempItems;
    public final ArrayList tempPoints;
    public Runnable onComplete;
    public boolean swapping;
    public boolean checking;
    public final PassCondition passCondition;
    /**
     * height holds the moves left and starts at the level's move limit. GoalHandler shows the
     * low-moves warning while it is 5 or less.
     */
    public final TargetProgress goalState;
    public boolean needsRefill;
    public int comboCount;
    public final MagicCounter layerCache;
    public final ArrayList spareItems;
    public final ArrayList animQueue;
    public final ArrayList resultItems;
    public HashMap routeMap;
    public HashMap linkMap;
    public boolean finished;
    public HashMap cellsByKey;
    public final HashMap dropEndMap;
    public final HashMap dropStartMap;
    public final MatchFinder context;
    public ArrayList extraItems;
    public boolean gameOver;
    public boolean swapped;
    public boolean cascading;
    public int score;
    public CameraTarget currentMatch;
    public boolean parallel;
    public int pendingCount;
    public boolean paused;
    public boolean moving;
    public boolean passed;
    public boolean hasDevourer;
    public HashMap hintSettings;
    public boolean effectsDisabled;
    public boolean stopRequested;

    public BoardState(LevelDataDefinition levelDataDefinition) {
        this.explodeInfos = new ArrayList();
        this.pendingSwaps = new ArrayList();
        this.waitingElements = new ArrayList();
        this.fallingItems = new ArrayList();
        this.helperActors = this.fallingItems;
        this.clearedItems = new ArrayList();
        this.lockedItems = new ArrayList();
        this.activatedSames = this.lockedItems;
        this.hitItems = new ArrayList();
        this.collectedSoaps = this.hitItems;
        this.rowItems = new ArrayList();
        this.colItems = new ArrayList();
        this.bombItems = new ArrayList();
        this.specialItems = new ArrayList();
        this.linkItems = new ArrayList();
        this.tempItems = new ArrayList();
        this.tempPoints = new ArrayList();
        this.spareItems = new ArrayList();
        this.animQueue = new ArrayList();
        this.resultItems = new ArrayList();
        this.shuffling = false;
        this.dropStartMap = new HashMap();
        this.dropEndMap = new HashMap();
        this.routeMap = new HashMap();
        this.comboCount = 0;
        this.cascading = false;
        this.swapped = false;
        this.gameOver = false;
        this.parallel = true;
        MagicCounter magicCounter = new MagicCounter();
        magicCounter.magicCounts = new HashMap();
        magicCounter.counters = new HashMap();
        magicCounter.counts = new HashMap();
        this.layerCache = magicCounter;
        this.levelData = levelDataDefinition;
        this.levelId = levelDataDefinition.getLevel();
        this.width = levelDataDefinition.getSizeX();
        this.height = levelDataDefinition.getSizeY();
        this.minX = 0;
        this.minY = 0;
        // The window is capped at 9 columns and 9 rows. For example, width 12 gives maxX 9 and
        // width 7 gives maxX 7.
        this.maxX = this.width > 9 ? 9 : this.width;
        this.maxY = this.height > 9 ? 9 : this.height;
        this.startTime = System.currentTimeMillis();
        this.started = false;
        this.swapping = false;
        this.checking = false;
        this.needsRefill = false;
        this.comboCount = 0;
        this.lastTick = System.currentTimeMillis();
        this.lastUpdate = System.currentTimeMillis();
        System.currentTimeMillis();
        this.waitingElements.clear();
        this.explodeInfos.clear();
        this.pendingSwaps.clear();
        // The adapter's target is this board, so its drop-target lookups read this level's layers.
        // Its listener is the AdComponentBuilder that ends up as boardData.
        DropPathAdapter adapter = new DropPathAdapter(0);
        adapter.target = this;
        AdComponentBuilder adUnitSettings = new AdComponentBuilder();
        adUnitSettings.callback = new HashMap();
        new HashMap();
        adapter.listener = adUnitSettings;

        // Pair drop starts and drop ends that share the same label
        HashMap<String, GridPoint2> startsByKey = new HashMap<String, GridPoint2>();
        HashMap<String, GridPoint2> endsByKey = new HashMap<String, GridPoint2>();
        BoardState board = (BoardState) adapter.target;
        for (int row = 0; row < board.height; ++row) {
            for (int col = 0; col < board.width; ++col) {
                LevelDataDefinition levelData = board.levelData;
                String startLabel = levelData.getLayerValue(col, row, "dropStarts");
                String endLabel = levelData.getLayerValue(col, row, "dropEnds");
                if (startLabel != null) {
                    // Cells are scanned row by row, so a label used on several cells keeps the
                    // last one scanned.
                    startsByKey.put(startLabel, new GridPoint2(col, row));
                }

                if (endLabel != null) {
                    endsByKey.put(endLabel, new GridPoint2(col, row));
                }
            }
        }

        HashMap<GridPoint2, GridPoint2> portalByStart = new HashMap<GridPoint2, GridPoint2>();
        HashMap<GridPoint2, GridPoint2> portalByEnd = new HashMap<GridPoint2, GridPoint2>();
        // A label that has only a start or only an end forms no portal.
        if (startsByKey.size() > 0 && endsByKey.size() > 0) {
            for (String key : startsByKey.keySet()) {
                GridPoint2 start = (GridPoint2) startsByKey.get(key);
                GridPoint2 end = (GridPoint2) endsByKey.get(key);
                if (start != null && end != null) {
                    portalByStart.put(start, end);
                    portalByEnd.put(end, start);
                }
            }
        }

        ((AdComponentBuilder) adapter.listener).callback = portalByStart;

        // Link every cell to the cell it drops into, skipping cells that drop into each other
        HashMap<GridPoint2, List<DropGrid>> targetToSources = new HashMap<GridPoint2, List<DropGrid>>();
        HashMap<GridPoint2, DropGrid> cellToSource = new HashMap<GridPoint2, DropGrid>();

        for (int row = 0; row < ((BoardState) adapter.target).height; ++row) {
            for (int col = 0; col < ((BoardState) adapter.target).width; ++col) {
                GridPoint2 cell = new GridPoint2(col, row);
                // A portal start drops into its paired end cell. Every other cell asks the adapter
                // where it drops.
                GridPoint2 target = portalByStart.get(cell);
                boolean isPortal = false;
                if (target != null) {
                    isPortal = true;
                } else {
                    target = adapter.getDropTarget(col, row);
                    if (target != null) {
                        GridPoint2 reverse = adapter.getDropTarget(target.x, target.y);
                        // If two cells would drop into each other, for example (2,3) into (2,4)
                        // and (2,4) into (2,3), this cell's link is dropped. The same test drops
                        // the other cell's link when it is scanned.
                        if (reverse != null && reverse.x == col && reverse.y == row) {
                            target = null;
                        }
                    }
                }

                if (target != null) {
                    List<DropGrid> list;
                    // A target can be fed by several cells, and each source keeps its portal flag.
                    if ((list = targetToSources.get(target)) == null) {
                        list = new ArrayList<DropGrid>(2);
                        targetToSources.put(target, list);
                    }

                    list.add(new DropGrid(cell.x, cell.y, isPortal));
                    // This map goes from a cell to the cell it drops into, with the same portal
                    // flag.
                    cellToSource.put(cell, new DropGrid(target.x, target.y, isPortal));
                }
            }
        }

        adUnitSettings.rootSettings = targetToSources;
        adUnitSettings.requestData = cellToSource;

        // Spawn points and end points of the board
        ReedSolomonEncoder rsEncoder = new ReedSolomonEncoder();
        rsEncoder.polynomials = new ArrayList();
        rsEncoder.galoisField = new ArrayList();
        BoardState board2 = (BoardState) adapter.target;
        Map<GridPoint2, Map<String, String>> dataMap = board2.levelData.getDataMap();
        for (int row = 0; row < board2.height; ++row) {
            for (int col = 0; col < board2.width; ++col) {
                Map<String, String> cellData = dataMap.get(new GridPoint2(col, row));
                // startPoints and endPoints are read from the cell's entry in the level's data
                // map.
                String startType = cellData.get("startPoints");
                String endType = cellData.get("endPoints");
                if (startType != null) {
                    if ("START".equals(startType)) {
                        ArrayList seeds = new ArrayList();
                        LevelDataDefinition levelData = board2.levelData;
                        // Seeds come from every layer whose name starts with pointSeeds, in
                        // getLayerNames order. A missing or empty value adds nothing.
                        for (String layerKey : levelData.getLayerNames()) {
                            if (layerKey.startsWith("pointSeeds")) {
                                String seedValue = levelData.getLayerValue(col, row, layerKey);
                                if (seedValue != null && !"".equals(seedValue)) {
                                    seeds.add(seedValue);
                                }
                            }
                        }

                        GridPosition2 position = new GridPosition2(seeds, col, row);
                        // The spawn direction defaults to bottom. A missing drops layer, a null
                        // value or any other text keeps that default.
                        Direction direction = Direction.bottom;
                        if (levelData.hasLayer("drops")) {
                            String dropValue = levelData.getLayerValue(col, row, "drops");
                            if (dropValue != null) {
                                if ("UP".equals(dropValue)) {
                                    direction = Direction.top;
                                } else if ("DOWN".equals(dropValue)) {
                                    direction = Direction.bottom;
                                } else if ("LEFT".equals(dropValue)) {
                                    direction = Direction.left;
                                } else if ("RIGHT".equals(dropValue)) {
                                    direction = Direction.right;
                                }
                            }
                        }

                        position.direction = direction;
                        ((ArrayList) rsEncoder.polynomials).add(position);
                    }
                }

                if (endType != null) {
                    if ("END".equals(endType)) {
                        GridPosition endPosition = new GridPosition(col, row);
                        ((ArrayList) rsEncoder.galoisField).add(endPosition);
                    } else if ("B_THROUGH".equals(endType)) {
                        GridPosition throughPosition = new GridPosition(col, row);
                        ((ArrayList) rsEncoder.galoisField).add(throughPosition);
                    }
                }
            }
        }

        adUnitSettings.dataSource = rsEncoder;

        // Build drop paths from spawn points without a filled portal source
        HashMap<GridPoint2, ArrayList<GridPoint2>> pathByStart = new HashMap<GridPoint2, ArrayList<GridPoint2>>();
        ArrayList<GridPoint2> coveredCells = new ArrayList<GridPoint2>();
        AdComponentBuilder pathSettings = (AdComponentBuilder) adapter.listener;
        ReedSolomonEncoder pathEncoder = (ReedSolomonEncoder) pathSettings.dataSource;
        Iterator<GridPosition2> iterator = ((ArrayList<GridPosition2>) pathEncoder.polynomials).iterator();
        while (iterator.hasNext()) {
            GridPosition2 startPosition = iterator.next();
            GridPoint2 startCell = new GridPoint2(startPosition.x, startPosition.y);
            // These are the cells that drop into this spawn point, taken from rootSettings.
            List sources = (List) ((Map) pathSettings.rootSettings).get(startCell);
            GridPoint2 uncoveredSource = null;

            if (sources != null) {
                Iterator sourceIt = sources.iterator();

                while (sourceIt.hasNext()) {
                    DropGrid source = (DropGrid) sourceIt.next();

                    if (source.portal) {
                        LevelDataDefinition levelData = ((BoardState) adapter.target).levelData;
                        int sourceX = source.posX;
                        int sourceY = source.posY;
                        String elementValue = levelData.getLayerValue(sourceX, sourceY, "elements");

                        // A portal source whose cell holds a non-blank element feeds this spawn.
                        // No path then starts here, and non-portal sources never stop a path.
                        if (elementValue != null && !ElementType.blank.code.equals(elementValue)) {
                            uncoveredSource = new GridPoint2(sourceX, sourceY);
                            break;
                        }
                    }
                }
            }

            if (uncoveredSource == null) {
                GridPoint2 pathStart = new GridPoint2(startPosition.x, startPosition.y);
                // Each path cell is added to coveredCells once, even when several paths share it.
                ArrayList path = DropPathAdapter.collectDropPath(pathStart, pathSettings, (BoardState) adapter.target);
                pathByStart.put(pathStart, path);

                for (Object pathCell : path) {
                    if (!coveredCells.contains(pathCell)) {
                        coveredCells.add((GridPoint2) pathCell);
                    }
                }
            }
        }

        // Element cells that no path covers and nothing drops into start their own path
        ArrayList<GridPoint2> elementCellsWithoutPath = new ArrayList<GridPoint2>();

        for (int row = 0; row < ((BoardState) adapter.target).height; ++row) {
            for (int col = 0; col < ((BoardState) adapter.target).width; ++col) {
                String elementValue = ((BoardState) adapter.target).levelData.getLayerValue(col, row, "elements");

                // A null elements value counts as non-blank, because the blank code never equals
                // null.
                if (!ElementType.blank.code.equals(elementValue)) {
                    GridPoint2 cell = new GridPoint2(col, row);

                    if (!coveredCells.contains(cell)) {
                        List rootSources = (List) ((Map) pathSettings.rootSettings).get(cell);

                        // Only cells that no other cell drops into start their own path. Cells
                        // with a source are left out here.
                        if (rootSources == null || rootSources.size() == 0) {
                            elementCellsWithoutPath.add(cell);
                        }
                    }
                }
            }
        }

        if (elementCellsWithoutPath.size() > 0) {
            for (Object uncoveredCell : elementCellsWithoutPath) {
                GridPoint2 cell = (GridPoint2) uncoveredCell;
                ArrayList path = DropPathAdapter.collectDropPath(cell, pathSettings, (BoardState) adapter.target);
                pathByStart.put(cell, path);

                for (Object pathCell : path) {
                    if (!coveredCells.contains(pathCell)) {
                        coveredCells.add((GridPoint2) pathCell);
                    }
                }
            }
        }

        // Position of each cell counted from the end and from the start of its path
        HashMap<GridPoint2, Integer> cellToPathIndex = new HashMap<GridPoint2, Integer>();
        HashMap<GridPoint2, Integer> cellToReversePathIndex = new HashMap<GridPoint2, Integer>();
        Iterator pathIterator = pathByStart.values().iterator();

        while (pathIterator.hasNext()) {
            ArrayList path = (ArrayList) pathIterator.next();

            for (int index = 0; index < path.size(); ++index) {
                GridPoint2 cell = (GridPoint2) path.get(index);
                // Along a 3-cell path, the first cell gets 2 (cells left to the end) and 1
                // (1-based position). The last cell gets 0 and 3.
                cellToPathIndex.put(cell, path.size() - index - 1);
                // A cell on several paths keeps the values from whichever path comes last in the
                // HashMap's iteration, which has no defined order.
                cellToReversePathIndex.put(cell, index + 1);
            }
        }

        pathSettings.contextData = cellToPathIndex;
        pathSettings.adUnitData = cellToReversePathIndex;
        this.boardData = (AdComponentBuilder) adapter.listener;
        this.spawnData = (ReedSolomonEncoder) this.boardData.dataSource;

        // Roads: each "roads" layer is keyed by the position of its start tile
        List<String> roadLayers = levelDataDefinition.getLayerNames();
        HashMap<String, HashMap<GridPoint2, RoadEntry>> routeMap = new HashMap<String, HashMap<GridPoint2, RoadEntry>>();
        HashMap<String, GridPoint2> routeStarts = new HashMap<String, GridPoint2>();
        HashMap<String, GridPoint2> routeEnds = new HashMap<String, GridPoint2>();

        for (String layerName : roadLayers) {
            if (layerName.startsWith("roads")) {
                HashMap<GridPoint2, RoadEntry> roadCells = new HashMap<GridPoint2, RoadEntry>();
                GridPoint2 routeStart = null;
                GridPoint2 routeEnd = null;

                for (int row = 0; row < levelDataDefinition.getSizeY(); ++row) {
                    for (int col = 0; col < levelDataDefinition.getSizeX(); ++col) {
                        String roadValue = levelDataDefinition.getLayerValue(col, row, layerName);
                        // A T_ tile marks the road's start and a B_ tile its end. If a layer has
                        // several of either, the last one in row-by-row order wins.
                        if (!"T_UP".equals(roadValue) && !"T_DOWN".equals(roadValue) && !"T_LEFT".equals(roadValue) && !"T_RIGHT".equals(roadValue)) {
                            if ("B_UP".equals(roadValue) || "B_DOWN".equals(roadValue) || "B_LEFT".equals(roadValue) || "B_RIGHT".equals(roadValue)) {
                                routeEnd = new GridPoint2(col, row);
                            }
                        } else {
                            routeStart = new GridPoint2(col, row);
                        }
                    }
                }

                for (int row = 0; row < levelDataDefinition.getSizeY(); ++row) {
                    for (int col = 0; col < levelDataDefinition.getSizeX(); ++col) {
                        String roadValue = levelDataDefinition.getLayerValue(col, row, layerName);
                        if (roadValue != null) {
                            // Each arrow names the next cell. UP and T_UP point to row+1, DOWN and
                            // T_DOWN to row-1, LEFT to col-1 and RIGHT to col+1. B_ tiles and
                            // other values get no entry.
                            if (!"UP".equals(roadValue) && !"T_UP".equals(roadValue)) {
                                if (!"DOWN".equals(roadValue) && !"T_DOWN".equals(roadValue)) {
                                    if (!"LEFT".equals(roadValue) && !"T_LEFT".equals(roadValue)) {
                                        if ("RIGHT".equals(roadValue) || "T_RIGHT".equals(roadValue)) {
                                            roadCells.put(new GridPoint2(col, row), new RoadEntry(new GridPoint2(col + 1, row), roadValue));
                                        }
                                    } else {
                                        roadCells.put(new GridPoint2(col, row), new RoadEntry(new GridPoint2(col - 1, row), roadValue));
                                    }
                                } else {
                                    roadCells.put(new GridPoint2(col, row), new RoadEntry(new GridPoint2(col, row - 1), roadValue));
                                }
                            } else {
                                roadCells.put(new GridPoint2(col, row), new RoadEntry(new GridPoint2(col, row + 1), roadValue));
                            }
                        }
                    }
                }

                // The key is built from the T_ tile's position, so every roads layer must contain
                // one. For example, a start at (3,0) gives "3,0". Two layers starting on the same
                // cell share a key, and the later layer replaces the earlier one.
                String routeKey = routeStart.x + "," + routeStart.y;
                routeMap.put(routeKey, roadCells);
                routeStarts.put(routeKey, routeStart);
                routeEnds.put(routeKey, routeEnd);
            }
        }

        TileLookupCallback lookupCallback = new TileLookupCallback();
        lookupCallback.primary = routeMap;
        lookupCallback.secondary = routeStarts;
        lookupCallback.context = routeEnds;
        this.roadData = lookupCallback;
        this.passCondition = levelDataDefinition.getPassCondition();
        TargetProgress goalState = new TargetProgress();
        goalState.targets = new ArrayList();
        this.goalState = goalState;
        this.goalState.startCount = levelId;
        this.goalState.collectedCount = 0;
        this.goalState.height = this.passCondition.getMoveLimit();
        // The targets are copied into a new list, so later changes to goalState.targets leave the
        // pass condition's own list as it was.
        this.goalState.targets = new ArrayList(this.passCondition.getTargets());
        // The match finder starts with empty group lists. Both it and its content holder point
        // back to this board as model and owner.
        MatchFinder gameContext = new MatchFinder();
        gameContext.magicGroups = new ArrayList();
        gameContext.groups = new ArrayList();
        gameContext.model = this;
        ContentHolder magicContext = new ContentHolder(5);
        magicContext.owner = this;
        gameContext.context = magicContext;
        this.context = gameContext;
    }

    /**
     * Returns false for null, before the board has started, for a locked or removable element, for
     * one in a pending explosion or the waiting list, or while lockedItems holds anything. It also
     * returns false outside the visible window. Otherwise the element must lie on an allowed
     * point, if any are set.
     */
    public static boolean canMove(BoardElement boardElement) {
        if (boardElement == null) {
            return false;
        } else {
            BoardState board = boardElement.board;
            if (!board.started) {
                return false;
            } else if (!boardElement.locked && !boardElement.removable && !board.isInExplode(boardElement) && !board.waitingElements.contains(boardElement) && board.lockedItems.size() <= 0) {
                if (boardElement.posX >= board.minX && boardElement.posX < board.maxX) {
                    if (boardElement.posY < board.minY || boardElement.posY >= board.maxY) {
                        return false;
                    }

                    // With allowedPoints [(1,1)], an element at (1,1) can move and one at (2,1)
                    // cannot. With the list null or empty, both can.
                    return board.allowedPoints == null || board.allowedPoints.size() <= 0 || board.allowedPoints.contains(new GridPoint2(boardElement.posX, boardElement.posY));
                }

                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns null when no element is stored at that point.
     */
    public static BoardElement getElement(Map<GridPoint2, BoardElement> map, int i, int j) {
        return map.get(new GridPoint2(i, j));
    }

    /**
     * Mins are inclusive and maxes exclusive. For example, x 9 with maxX 9 returns null without
     * reading the map.
     */
    public static BoardElement getElementInRange(HashMap map, int x, int y, int minX, int maxX, int minY, int maxY) {
        return x >= minX && x < maxX && y >= minY && y < maxY ? (BoardElement) map.get(new GridPoint2(x, y)) : null;
    }

    /**
     * Wraps the touched element and its match in a new explosion record and queues it. The record
     * keeps isIdle false until it is taken out of explodeInfos.
     */
    public final ExplodeInformation addExplodeInfo(BoardElement touchElement, List<BoardElement> matchElements, boolean auto) {
        ExplodeInformation information = new ExplodeInformation();
        information.touchElement = touchElement;
        information.matchElements = matchElements;
        information.auto = auto;
        this.explodeInfos.add(information);

        DebugLog.debug(
            "buildAndPutExplodeInfomation() - touchElement=" + touchElement
                + ",matchElements=" + matchElements
                + ",information=" + information
        );

        return information;
    }

    /**
     * The board is at rest only when it has started, nothing is moving or swapping, no element is
     * waiting and no explosion is queued.
     */
    public final boolean isIdle() {
        return this.started
            && !this.moving
            && !this.swapping
            && this.waitingElements.isEmpty()
            && this.explodeInfos.isEmpty();
    }

/**
 * Returns null while no cell map has been set, or when nothing is stored at that point.
 */
public final BubbleActor getCell(int i, int j)
{
    if (cellMap == null)
    {
        return null;
    } else
    {
        return (BubbleActor)cellMap.get(new GridPoint2(i, j));
    }
}

    /**
     * A 9 by 9 area centred on the target, clamped to the board, with the maxes exclusive. For
     * example, posX 2 on width 7 gives minX -2, clamped to 0, and maxX 7. posX 10 on width 12
     * gives 6 and 15, clamped to 12.
     */
    public final SearchArea getSearchArea(CameraTarget target) {
        int minX = target.posX - 4;
        int maxX = target.posX + 5;
        int minY = target.posY - 4;
        int maxY = target.posY + 5;

        if (minX < 0) {
            minX = 0;
        }

        if (maxX > this.width) {
            maxX = this.width;
        }

        if (minY < 0) {
            minY = 0;
        }

        if (maxY > this.height) {
            maxY = this.height;
        }

        SearchArea area = new SearchArea();
        area.minX = minX;
        area.maxX = maxX;
        area.minY = minY;
        area.maxY = maxY;
        return area;
    }

    public final BlankTile getCellAt(int posX, int posY)
    {
        // Cells here are keyed by text "x,y", for example "3,4", not by GridPoint2.
        return (BlankTile)cellsByKey.get((new StringBuilder()).append(posX).append(",").append(posY).toString());
    }

    /**
     * Returns the first extra item whose gridOffset equals the point. Items with no offset are
     * skipped, and the result is null when the list is null, empty or has no match.
     */
    public final KaraActor findBonusAt(int posX, int posY)
    {
        if (extraItems != null && extraItems.size() > 0)
        {
            Iterator iterator = extraItems.iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                KaraActor tileActor = (KaraActor)iterator.next();
                if(tileActor.gridOffset != null && tileActor.gridOffset.x == posX && tileActor.gridOffset.y == posY)
                    return tileActor;
            } while(true);
        }
        return null;
    }

    /**
     * Looks only at each record's animationElements, not its matchElements. The result is true as
     * soon as one record holds the element.
     */
    public final boolean isInExplode(BoardElement element) {
        Iterator iter = explodeInfos.iterator();
        do {
            if (!iter.hasNext()) {
                return false;
            }

            ExplodeInformation info = (ExplodeInformation) iter.next();
            if (info.animationElements.contains(element)) {
                return true;
            }
        } while (true);
    }

    /**
     * Replaces any element already stored at that point.
     */
    public final void putElement(int x, int y, BoardElement element) {
        this.elementMap.put(new GridPoint2(x, y), element);
    }

    /**
     * Stores the flag and logs the new value. The constructor starts it at true.
     */
    public final void setParallel(boolean parallel) {
        this.parallel = parallel;
        DebugLog.debug(new StringBuilder().append("setParallel() - parallel=").append(parallel).toString());
    }
}
