/*
 * Finds matchable groups on the board and decides which special element each group should create.
 * The board is read from an elementMap keyed by GridPoint2, over the half-open range from min to
 * max on each axis, scanning row by row. Plain same-colour groups are sized against thresholds 6,
 * 8, 10 and 12. Clusters of touching special elements sum their magic effect levels into a
 * combined result. refreshMagicGroups rebuilds the groups and magicGroups lists and stamps
 * magicType and needsRefresh onto elements. findMatches turns the board into TileNodes carrying
 * CreateObject details. expandMagic follows chains of magic through affected cells.
 */
package app.board;

import cn.lorrolix.match3.core.entity.CreateObject;
import cn.lorrolix.match3.core.entity.TileNode;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.config.GameConfig;
import app.core.ContentHolder;
import app.magic.SameColorMagic;
import app.support.CommonUtils;
import element.GameElement;
import element.SettlingElement;
import element.SpecialElement;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MatchFinder {
    /**
     * findMatches casts this context's owner to BoardState, so the owner must be one.
     */
    public ContentHolder context;
    /**
     * MagicGroup entries rebuilt by refreshMagicGroups; must be a non-null list before that call,
     * since it is cleared first.
     */
    public ArrayList magicGroups;
    /**
     * Every same-colour group of GameElement found by the last refresh, including groups too small
     * for a magic.
     */
    public ArrayList groups;
    /**
     * Board whose element map and bounds the instance methods scan.
     */
    public BoardState model;

    /**
     * Returns null for a null element, for an element that already has a free magic, or for a
     * group smaller than 6. Otherwise 6 to 7 cells give helper, 8 to 9 give horizontal or
     * vertical, 10 to 11 give bomb, and 12 or more give the same-colour type matching the
     * element's colour. For example, a group of 9 yields horizontal or vertical by coin flip.
     */
    public static CreateObject createMagic(BoardElement element, List group) {
        ElementType type = null;
        if (element == null) {
            return null;
        }

        if (element.getFreeMagic() != null) {
            return null;
        }

        // These thresholds match the ones refreshMagicGroups uses, so the magic predicted for a
        // group and the one created agree, apart from the random direction.
        if (group.size() < 6) {
            return null;
        }

        if (group.size() >= 12) {
            {
                ElementType magicType = null;
                {
                    BoardElement ele = element;
                    // A colour outside eleA to eleF leaves magicType null, and a CreateObject with
                    // a null type is still returned.
                    switch (ele.elementType) {
                        case eleA:
                            magicType = ElementType.sameA;
                            break;
                        case eleB:
                            magicType = ElementType.sameB;
                            break;
                        case eleC:
                            magicType = ElementType.sameC;
                            break;
                        case eleD:
                            magicType = ElementType.sameD;
                            break;
                        case eleE:
                            magicType = ElementType.sameE;
                            break;
                        case eleF:
                            magicType = ElementType.sameF;
                            break;
                    }
                }
                type = magicType;
            }
        } else if (group.size() >= 10) {
            type = ElementType.bomb;
        } else if (group.size() >= 8) {
            type = (MathUtils.randomBoolean() ? ElementType.horizontal : ElementType.vertical);
        } else if (group.size() >= 6) {
            type = ElementType.helper;
        }
        CreateObject co= new CreateObject();
        co.element = element;
        co.createElementType = type;
        return co;
    }

    /**
     * Needs at least two elements, else returns null. Each element's free magic adds its type's
     * effectLevel to a running sum, and flags record whether any horizontal, vertical or help
     * magic is present. The sum then picks the result from ordered, non-overlapping ranges. A sum
     * of 0 or 1 matches no range, so a CreateObject with null types is returned.
     */
    public static CreateObject createCombinedMagic(BoardElement element, ArrayList group) {
        if (group.size() >= 2) {
            boolean hasH = false;
            boolean hasV = false;
            boolean hasHelp = false;
            int ammount = 0;
            for (Object eleObj : (ArrayList<BoardElement>) group) {
                BoardElement ele = (BoardElement) eleObj;
                if (ele.getFreeMagic() != null) {
                    // Elements without a free magic add nothing to the sum, but they still count
                    // toward the two-element minimum.
                    ammount += ele.getFreeMagic().getType().effectLevel;
                }
                if (ele.getFreeMagic() != null && ele.getFreeMagic().getType() == MagicType.horizontal) {
                    hasH = true;
                }
                if (ele.getFreeMagic() != null && ele.getFreeMagic().getType() == MagicType.vertical) {
                    hasV = true;
                }
                if (ele.getFreeMagic() != null && ele.getFreeMagic().getType() == MagicType.help) {
                    hasHelp = true;
                }
            }
            ElementType createElementType = null;
            ElementType createProjectionType = null;
            if (ammount == 2) {
                createElementType = ElementType.helper3;
            } else
            if (ammount == 3) {
                createElementType = ElementType.helper4;
            } else
            if (ammount == 4) {
                createElementType = ElementType.helper5;
            } else
            if (ammount >= 5 && ammount < 11) {
                createElementType = ElementType.helper6;
            } else
            if (ammount == 11) {
                // The horizontal flag is tested first, so a sum of 11 with both horizontal and
                // vertical present gives helperWithH.
                createElementType = (hasH ? ElementType.helperWithH : ElementType.helperWithV);
            } else
            if (ammount > 11 && ammount < 20) {
                createElementType = ElementType.helperWithCross;
            } else
            if (ammount == 20) {
                createElementType = ElementType.cross;
            } else
            if (ammount > 20 && ammount < 101) {
                // For example, a sum of 50 gives helperWithCross if any help magic is present, and
                // cross otherwise.
                createElementType = (hasHelp ? ElementType.helperWithCross : ElementType.cross);
            } else
            if (ammount == 101) {
                createElementType = ElementType.helperWithBomb;
            } else
            if (ammount > 101 && ammount < 110) {
                createElementType = ElementType.bigCross;
            } else
            if (ammount == 110) {
                createElementType = (hasH ? ElementType.bigHorizontal : ElementType.bigVertical);
            } else
            if (ammount > 110 && ammount < 120) {
                createElementType = (hasH ? ElementType.helperWithBigH : ElementType.helperWithBigV);
            } else
            if (ammount == 120) {
                createElementType = ElementType.bigCross;
            } else
            if (ammount > 120 && ammount < 200) {
                createElementType = (hasHelp ? ElementType.helperWithBigCross : ElementType.bigCross);
            } else
            if (ammount == 200) {
                createElementType = ElementType.bigBomb;
            } else
            if (ammount > 200 && ammount < 1001) {
                // For example, a sum of 500 gives helperWithBigCross with help plus a line magic,
                // helperWithBigBomb with help alone, and bigCross without help.
                if (hasHelp) {
                    createElementType = ((hasH || hasV) ? ElementType.helperWithBigCross : ElementType.helperWithBigBomb);
                } else {
                    createElementType = ElementType.bigCross;
                }
            } else
            if (ammount >= 1001 && ammount < 2000) {
                // the last same-color magic in the group decides the color
                SameColorMagic sameMagic = null;
                // The cast assumes every magic of type same is a SameColorMagic; otherwise a
                // ClassCastException is thrown.
                for (Object eleObj : group) {
                    BoardElement ele = (BoardElement) eleObj;
                    if (ele.getFreeMagic() != null && ele.getFreeMagic().getType() == MagicType.same) {
                        sameMagic = (SameColorMagic) ele.getFreeMagic();
                    }
                }
                // Without any same-colour magic in the group, both types stay null for sums from
                // 1001 to 1999.
                if (sameMagic != null) {
                    {
                        // Defaults to sameA when firstType falls outside eleA to eleF.
                        ElementType magicType = ElementType.sameA;
                        ElementType firstType = sameMagic.firstType;
                        {
                            switch (firstType) {
                                case eleA:
                                    magicType = ElementType.sameA;
                                    break;
                                case eleB:
                                    magicType = ElementType.sameB;
                                    break;
                                case eleC:
                                    magicType = ElementType.sameC;
                                    break;
                                case eleD:
                                    magicType = ElementType.sameD;
                                    break;
                                case eleE:
                                    magicType = ElementType.sameE;
                                    break;
                                case eleF:
                                    magicType = ElementType.sameF;
                                    break;
                            }
                        }
                        createElementType = magicType;
                    }

                    // The projection is hOrV for sums 1002 to 1099, helper for exactly 1001, and
                    // bomb from 1100 to 1999.
                    createProjectionType = ElementType.hOrV;

                    if (ammount == 1001) {
                        createProjectionType = ElementType.helper;
                    } else
                    if (ammount >= 1100) {
                        createProjectionType = ElementType.bomb;
                        if (ammount > 1100) {
                            createProjectionType = ElementType.bomb;
                        }

                    }
                }
            } else
            if (ammount >= 2000) {
                // From 2000 upward the flags are ignored and the result is always clear.
                createElementType = ElementType.clear;
            }
            // Returned even when no range matched, so callers must handle a null
            // createElementType.
            CreateObject co= new CreateObject();
            co.element=element;
            co.createElementType = createElementType;
            co.projectionElementType = createProjectionType;
            return co;
        }
        return null;
    }

    /**
     * Exact class match, so subclasses of clazz are not collected; results come in row-major
     * order, bottom row first.
     */
    public static ArrayList collectByClass(Map elementMap, Class clazz, int i, int maxX, int j, int maxY) {
        ArrayList list = new ArrayList();
        for (int y = j; y < maxY; ++y) {
            for (int x = i; x < maxX; ++x) {
                BoardElement ele = (BoardElement) elementMap.get(new GridPoint2(x, y));
                if (ele != null && ele.getClass().equals(clazz)) {
                    list.add(ele);
                }
            }
        }
        return list;
    }

    /**
     * Compares each element's type code with equals, so every element in range needs a non-null
     * elementType and code.
     */
    public static ArrayList collectByCode(Map elementMap, String code, int i, int maxX, int j, int maxY) {
        ArrayList list = new ArrayList();
        for (int y = j; y < maxY; ++y) {
            for (int x = i; x < maxX; ++x) {
                BoardElement ele = (BoardElement) elementMap.get(new GridPoint2(x, y));
                if (ele != null && ele.elementType.code.equals(code)) {
                    list.add(ele);
                }
            }
        }
        return list;
    }

    /**
     * Adds only the direct orthogonal neighbours that can match ele and are not already in out; it
     * does not recurse. The map lookup happens before the bounds test, but a neighbour outside the
     * range is discarded.
     */
    public static void addNeighbors(Map elementMap, BoardElement ele, HashSet out, int i, int maxX, int j, int maxY) {
        BoardElement nbr;
        nbr = (BoardElement) elementMap.get(new GridPoint2(ele.posX, ele.posY + 1));
        if (ele.posY + 1 < maxY && nbr != null && nbr.canMatchWith(ele) && !out.contains(nbr)) {
            out.add(nbr);
        }
        nbr = (BoardElement) elementMap.get(new GridPoint2(ele.posX, ele.posY - 1));
        if (ele.posY - 1 >= j && nbr != null && nbr.canMatchWith(ele) && !out.contains(nbr)) {
            out.add(nbr);
        }
        nbr = (BoardElement) elementMap.get(new GridPoint2(ele.posX - 1, ele.posY));
        if (ele.posX - 1 >= i && nbr != null && nbr.canMatchWith(ele) && !out.contains(nbr)) {
            out.add(nbr);
        }
        nbr = (BoardElement) elementMap.get(new GridPoint2(ele.posX + 1, ele.posY));
        if (ele.posX + 1 < maxX && nbr != null && nbr.canMatchWith(ele) && !out.contains(nbr)) {
            out.add(nbr);
        }
    }

    /**
     * Stops at the first element that can act: a special element with a free magic, or a blocked
     * settling element whose same-colour group passes GameConfig.isValidGroup and has at least two
     * members. An empty range returns false.
     */
    public static boolean hasPossibleMatch(HashMap elementMap, int i, int maxX, int j, int maxY) {
        for (int y = j; y < maxY; ++y) {
            for (int x = i; x < maxX; ++x) {
                BoardElement ele = BoardState.getElement(elementMap, x, y);
                if (ele != null) {
                    if (ele instanceof SpecialElement) {
                        if (ele.getFreeMagic() != null) {
                            return true;
                        }
                    } else if (ele instanceof SettlingElement && ele.isBlocked()) {
                        ArrayList same = new ArrayList();
                        CommonUtils.collectSameColorGroup(elementMap, ele, i, maxX, j, maxY, same);
                        if (GameConfig.isValidGroup(same) && same.size() >= 2) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds at most one TileNode per qualifying cell. Elements that cannot move, or that are
     * neither settling nor special, are skipped. An element with a free magic always gets a node
     * with its connected cells, but details are set only when two or more are connected. Any other
     * element gets a node only when its same-colour group has two or more members, and its details
     * are null below six. Duplicates are filtered with contains, so whether one group yields one
     * node or several depends on TileNode equality.
     */
    public final ArrayList findMatches(HashMap elementMap, int i, int maxX, int j, int maxY) {
        ArrayList tileNodes = new ArrayList();
        for (int y = j; y < maxY; ++y) {
            for (int x = i; x < maxX; ++x) {
                BoardElement ele = BoardState.getElement(elementMap, x, y);
                TileNode tn = null;
                if (ele != null) {
                    ContentHolder gameContext = this.context;
                    gameContext.getClass();
                    {

                        if (!BoardState.canMove(ele) || (!(ele instanceof SettlingElement) && !(ele instanceof SpecialElement))) {
                            tn = null;
                        } else {
                            // Throws ClassCastException if the context owner is not a BoardState.
                            BoardState model = (BoardState) gameContext.owner;
                            if (ele.getFreeMagic() != null) {
                                // 特殊元素参与组合
                                ArrayList neibhgors = new ArrayList();
                                CommonUtils.collectConnectedCells(elementMap, ele, i, maxX, j, maxY, neibhgors);
                                tn = new TileNode(ele, neibhgors);
                                if (neibhgors.size() >= 2) {
                                    model.context.getClass();
                                    tn.details =  createCombinedMagic(ele, neibhgors);
                                }
                            } else {
                                // 可结合元素生成魔法单元
                                ArrayList same = new ArrayList();
                                CommonUtils.collectSameColorGroup(elementMap, ele, i, maxX, j, maxY, same);
                                if (same.size() >= 2) {
                                    model.context.getClass();
                                    CreateObject details= createMagic(ele, same);

                                    tn = new TileNode(ele, same);
                                    tn.details =  details;
                                }
                            }
                        }
                    }
                }
                if (tn != null && !tileNodes.contains(tn)) {
                    tileNodes.add(tn);
                }
            }
        }
        return tileNodes;
    }

    /**
     * Depth-first flood fill over orthogonal neighbours that share ele's layer and exact class,
     * appending to connected. The start element is added only if it matches itself and is reached
     * back from a matching neighbour. For example, with two touching matching cells, both end up
     * in the list. Recursion depth grows with the size of the region.
     */
    public final void collectConnected(ArrayList connected, BoardElement ele, Class clazz, int layer) {
        BoardElement ele2 = BoardState.getElement(this.model.elementMap, ele.posX, ele.posY + 1);
        BoardElement ele3 = BoardState.getElement(this.model.elementMap, ele.posX, ele.posY - 1);
        BoardElement ele4 = BoardState.getElement(this.model.elementMap, ele.posX - 1, ele.posY);
        BoardElement ele5 = BoardState.getElement(this.model.elementMap, ele.posX + 1, ele.posY);
        if (ele2 != null && ele2.layer == layer && ele2.getClass().equals(clazz) && !connected.contains(ele2)) {
            connected.add(ele2);
            this.collectConnected(connected, ele2, clazz, layer);
        }
        if (ele3 != null && ele3.layer == layer && ele3.getClass().equals(clazz) && !connected.contains(ele3)) {
            connected.add(ele3);
            this.collectConnected(connected, ele3, clazz, layer);
        }
        if (ele4 != null && ele4.layer == layer && ele4.getClass().equals(clazz) && !connected.contains(ele4)) {
            connected.add(ele4);
            this.collectConnected(connected, ele4, clazz, layer);
        }
        if (ele5 != null && ele5.layer == layer && ele5.getClass().equals(clazz) && !connected.contains(ele5)) {
            connected.add(ele5);
            this.collectConnected(connected, ele5, clazz, layer);
        }
    }

    /**
     * Scans the model's full bounds for elements of exactly this class.
     */
    public final ArrayList collectOfClass(Class clazz) {
        BoardState level = this.model;
        return collectByClass(level.elementMap, clazz, level.minX, level.maxX, level.minY, level.maxY);
    }

    /**
     * Same row-major scan as collectOfClass, but accepts either of two exact classes.
     */
    public final ArrayList collectOfTwoClasses(Class class1, Class class2)
    {
        BoardState level = this.model;
        HashMap elementMap = level.elementMap;
        int minX = level.minX;
        int maxX = level.maxX;
        int minY = level.minY;
        int maxY = level.maxY;
        ArrayList list = new ArrayList();
        for (int y = minY; y < maxY; ++y) {
            for (int x = minX; x < maxX; ++x) {
                BoardElement ele = (BoardElement) elementMap.get(new GridPoint2(x, y));
                if (ele != null && (ele.getClass().equals(class1) || ele.getClass().equals(class2))) {
                    list.add(ele);
                }
            }
        }
        return list;
  }

    /**
     * This method and the three below only delegate to collectOfClass or collectOfTwoClasses.
     */
    public final ArrayList getElements(Class clazz) {
        return collectOfClass(clazz);
    }

    public final ArrayList findByClass(Class clazz) {
        return collectOfClass(clazz);
    }

    public final ArrayList getElementsOfType(Class clazz) {
        return collectOfClass(clazz);
    }

    public final ArrayList getElementsOfTypes(Class class1, Class class2) {
        return collectOfTwoClasses(class1, class2);
    }

    /** Regroups the board after elements changed. */
    public final void flush() {
        refreshMagicGroups();
    }

    /**
     * Matches each element's elementType.code against name across the model's full bounds.
     */
    public final ArrayList collectByName(String name) {
        BoardState level = this.model;
        return collectByCode(level.elementMap, name, level.minX, level.maxX, level.minY, level.maxY);
    }

    /**
     * Starts from the initial cells and adds everything their magics reach, directly or through
     * chains. The HashSet removes duplicates, so the returned list has no fixed order.
     */
    public final ArrayList expandMagicGroups(HashMap elementMap, ArrayList initialCells) {
        HashSet list = new HashSet();
        list.addAll(initialCells);
        for (Object eleObj : initialCells) {
            BoardElement ele = (BoardElement) eleObj;
            if (ele.getFreeMagic() != null) {
                this.expandMagic(elementMap, ele, list);
            }
        }
        return new ArrayList(list);
    }

    /**
     * Asks the magic for its affected cells and adds each collectable element not yet in the set.
     * It recurses into any added element that carries its own magic. Checking contains before
     * recursing stops two magics that cover each other from looping. A null or empty cell list
     * adds nothing, and ele itself is not added here. The cell list is cast to ArrayList, so
     * getAffectedCells must return one.
     */
    public final void expandMagic(HashMap elementMap, BoardElement ele, HashSet list) {
        if (ele.getFreeMagic() != null) {
            List tileNodes = ele.getFreeMagic().getAffectedCells(elementMap, ele,this.model);
            if (tileNodes != null && tileNodes.size() > 0) {
                for (Object cellObj : (ArrayList)tileNodes) {
                    GridPoint2 cell = (GridPoint2) cellObj;
                    BoardElement nbr = (BoardElement) elementMap.get(cell);
                    if (nbr != null && nbr.isCollectable() && !list.contains(nbr)) {
                        list.add(nbr);
                        if (nbr.getFreeMagic() != null) {
                            this.expandMagic(elementMap, nbr, list);
                        }
                    }
                }
            }
        }
    }

    /**
     * Candidates are blocked GameElements with no magic and no crate. After shuffling, the first
     * count are taken, so asking for more than exist returns them all, and a count of zero or less
     * returns an empty list.
     */
    public final ArrayList pickRandomTiles(int count) {
        ArrayList list = new ArrayList();
        Array arrayAll = new Array();

    {
            BoardState levelBoard;
            levelBoard = model;
            for (int j = levelBoard.minY; j < levelBoard.maxY; ++j) {
                for (int x = levelBoard.minX; x < levelBoard.maxX; ++x) {
                    BoardElement ele = BoardState.getElement(levelBoard.elementMap, x, j);
                    if (ele != null && ele.magic == null && ele instanceof GameElement && ele.isBlocked() && ele.getCrate() == null) {

            arrayAll.add(ele);
                    }
        }
    }
    }

        if (arrayAll.size > 0) {
        arrayAll.shuffle();
    }
        for (int i = 0; i < arrayAll.size && i < count; ++i) {
        list.add(arrayAll.get(i));
    }
        return list;
}

    public final void refreshMagicGroups() {
        ArrayList  magicGroups = this.magicGroups;
        magicGroups.clear();
        ArrayList  groups = this.groups;
        groups.clear();
        BoardState levelBoard = this.model;

        // split the plain elements into same-color groups and mark the groups big enough for a magic
        for (int y = levelBoard.minY; y < levelBoard.maxY; ++y) {
            for (int x = levelBoard.minX; x < levelBoard.maxX; ++x) {
                BoardElement ele = BoardState.getElement(levelBoard.elementMap, x, y);
                if (ele != null && ele instanceof GameElement) {
                    boolean inGroup = false;
                    // Cells already placed in an earlier group are skipped, so each group is
                    // collected once, starting from its first cell in row-major order.
                    for (Object groupObj : groups) {
                        List checkGroup = (List) groupObj;
                        if (checkGroup.contains(ele)) {
                            inGroup = true;
                            break;
                        }
                    }
                    if (!inGroup) {
                        ArrayList newGroup = new ArrayList<>();
                        CommonUtils.collectSameColorGroup(
                                levelBoard.elementMap, ele,
                                levelBoard.minX, levelBoard.maxX, levelBoard.minY, levelBoard.maxY,
                                newGroup);
                        groups.add(newGroup);
                        int groupSize = newGroup.size();
                        MagicType magicType = null;
                        // For example, a group of 7 is marked help and a group of 9 is marked
                        // hOrV; groups of 5 or fewer get no MagicGroup but stay in groups.
                        if (groupSize >= 6) {
                            if (groupSize >= 12) {
                                magicType = MagicType.same;
                            } else if (groupSize >= 10) {
                                magicType = MagicType.bomb;
                            } else if (groupSize >= 8) {
                                magicType = MagicType.hOrV;
                            } else if (groupSize >= 6) {
                                magicType = MagicType.help;
                            }
                        }

                        if (magicType != null) {
                            MagicGroup newMG = new MagicGroup();
                            newMG.type = magicType;
                            newMG.members = newGroup;
                            magicGroups.add(newMG);
                        }
                    }
                }
            }
        }

        // Covers every map value, not just cells inside the bounds. Elements outside every magic
        // group get a null magicType, and all needsRefresh flags are reset here. This pass must
        // run before the special-element pass, or it would wipe the flags that pass sets.
        for (Object eleObj : levelBoard.elementMap.values()) {
            BoardElement ele = (BoardElement) eleObj;
            if (ele != null) {
                MagicType mt = null;
                Iterator iterator = magicGroups.iterator();
                while (iterator.hasNext()) {
                    MagicGroup mg = (MagicGroup) iterator.next();
                    if (mg.members.contains(ele)) {
                        mt = mg.type;
                        break;
                    }
                }
                ele.magicType = mt;
                ele.needsRefresh = false;
            }
        }

        // special elements that touch at least one other special element get refreshed
        HashMap elementMap = levelBoard.elementMap;
        int minX = levelBoard.minX;
        int maxX = levelBoard.maxX;
        int minY = levelBoard.minY;
        int maxY = levelBoard.maxY;
        // Marks every member of a cluster once it has been collected, so each cluster of touching
        // specials is walked only once.
        HashSet visited = new HashSet<>();
        Set combined = new HashSet<>();
        for (int y = minY; y < maxY; ++y) {
            for (int x = minX; x < maxX; ++x) {
                BoardElement ele = BoardState.getElement(elementMap, x, y);
                if (ele != null && ele instanceof SpecialElement && ele.getFreeMagic() != null && !visited.contains(ele)) {
                    ArrayList connected = new ArrayList();
                    CommonUtils.collectConnectedCells(elementMap, ele, minX, maxX, minY, maxY, connected);
                    // A lone special element with no special neighbour is visited but not marked
                    // for refresh.
                    if (connected.size() >= 2) {
                        combined.addAll(connected);
                    }
                    visited.addAll(connected);
                }
            }
        }

        {
            ArrayList collected = new ArrayList(combined);
            if (collected.size() > 0) {
                Iterator iterator = collected.iterator();

                while (iterator.hasNext()) {
                    BoardElement ele = (BoardElement) iterator.next();
                    ele.needsRefresh = true;
                }
            }
        }
    }

    /**
     * Inner class, so each instance is tied to a MatchFinder. members is the same list object
     * stored in groups, not a copy.
     */
    public final class MagicGroup {
        public List<BoardElement> members;
        public MagicType type;
    }
}
