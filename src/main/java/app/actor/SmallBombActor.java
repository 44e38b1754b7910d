/*
 * Partner panel for eleA whose power chooses where a small bomb lands and which elements it takes.
 * collectTargets refreshes the scorer caches and scores a smallBomb removal at each tile from
 * collectEmptyTiles. It keeps the first candidate after sorting and stores that tile's stage
 * center in target for getTarget. It then asks the smallBomb Magic for the affected cells and
 * gathers their collectable elements, anchor first and without repeats. Each gathered element is
 * flagged as fired by the partner, with no chaining to its neighbors. createEffect, getPopupAnchor
 * and playExplode supply the pop animation, its stage anchor point, and the explode animation with
 * its sound.
 */
package app.actor;

import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.entity.TaskRemovalListener;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.ActionRunnable;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.Magic;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.magic.factory.MagicFactory;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import match.scoring.MatchScorer;

public final class SmallBombActor extends JigsawPointHelper {
    /**
     * Stage position of the most recently chosen anchor. It starts at (0,0), and collectTargets
     * replaces it with a new vector rather than changing it in place.
     */
    public Vector2 target;

    public SmallBombActor(int maxCount, StageHolder game) {
        super(ElementType.eleA.code, maxCount, game);
        this.target = new Vector2();
    }

    @Override
    public final Vector2 getTarget() {
        return target;
    }

    @Override
    public final SpineActor createEffect() {
        SpineActor effect = GameApp.get().spines.createActor("game/popObjectA", 1f);
        effect.setAnimation("idle", false);
        return effect;
    }

    @Override
    public final Vector2 getPopupAnchor() {
        // A fixed local point, (120, 400), converted to stage coordinates, so it moves with the
        // panel.
        return localToStageCoordinates(new Vector2(120f, 400f));
    }

    @Override
    public final void playExplode(Vector2 target, SpineActor effect) {
        effect.setAnimationWithCallback("explode", false, new ActionRunnable(9, effect));
        SoundPlayer.play("game/sound.explode.grid");
    }

    @Override
    public final List<BoardElement> collectTargets() {
        final GameBoard board = (GameBoard) game;
        ((MatchScorer) board.cascader.scorer).refreshCaches();
        final ArrayList groups = board.cascader.collectEmptyTiles();
        final ArrayList candidates = new ArrayList();
        for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
            BoardElement anchor = (BoardElement) iterator.next();
            Candidate item = new Candidate();
            TaskRemovalListener removal = item.removal = new TaskRemovalListener(anchor, MagicType.smallBomb);
            item.score = ((MatchScorer) board.cascader.scorer).scoreMatch(removal);
            candidates.add(item);
        }
        // With no tiles there is no bomb: the method returns null and target keeps its previous
        // value.
        if (candidates.isEmpty()) {
            return null;
        }
        // Shuffling before the stable sort randomizes the order of candidates that compare as
        // equal, so ties do not always pick the same tile for element 0.
        Collections.shuffle(candidates);
        Collections.sort(candidates);
        Candidate top = (Candidate) candidates.get(0);
        BoardElement anchor = (BoardElement) top.removal.completionSource;
        // Stored so that getTarget returns this anchor cell's stage center.
        target = board.getCellCenterStage(anchor.posX, anchor.posY);
        Magic magic = MagicFactory.createMagic(MagicType.smallBomb);
        List cells = magic.getAffectedCells(levelState.elementMap, anchor,
                levelState);
        List targets = new ArrayList();
        targets.add(anchor);
        // A null or empty cell list leaves only the anchor.
        if (null != cells && cells.size() > 0) {
            for (Iterator cellIterator = cells.iterator(); cellIterator.hasNext(); ) {
                GridPoint2 cell = (GridPoint2) cellIterator.next();
                int cx = cell.x;
                int cy = cell.y;
                final BoardElement target = BoardState.getElement(levelState.elementMap, cx, cy);
                // Empty cells, elements that are not collectable, and repeats are skipped.
                // contains compares with equals.
                if (null != target && target.isCollectable() && !targets.contains(target)) {
                    targets.add(target);
                }
            }
        }
        List<BoardElement> bombList = new ArrayList<>();
        for (Iterator targetIterator = targets.iterator(); targetIterator.hasNext(); ) {
            BoardElement target = (BoardElement) targetIterator.next();
            // The anchor was added without a check, so it is filtered here too. A non-collectable
            // anchor leaves only the affected cells' elements.
            if (target.isCollectable()) {
                final ExplodeContext ctx = target.data;
                // These flags stop the explosion from triggering neighboring elements and mark it
                // as fired by the partner.
                ctx.notFireNearbyElements = true;
                ctx.fireByPartner = true;
                bombList.add(target);
            }
        }
        return bombList;
    }
}
