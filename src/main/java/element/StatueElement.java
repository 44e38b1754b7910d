/*
 * Handles a large statue that absorbs hits: each hit costs the master one of its three hit points.
 * It reports its collect count only once the points are at 1 or below, or on a forced or booster
 * explosion. Linked cells act through the master, and board.hitElements and board.countedElements
 * stop a multi-cell statue from being hit or counted again while it is listed there. explode plays
 * a no-match animation instead of removing it, and the renderer is given three stone regions.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.utils.ElementImageRegistry;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.element.view.LargeStateActor;
import app.reward.GameBoard;
import app.core.GameApp;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Statue element: a big stone that breaks after several hits.
 */
public final class StatueElement extends BaseElement {

    /**
     * Starts at 3; only the master's value is read or changed.
     */
    public int hitPoints = 3;

    public StatueElement(int x, int y, ElementType type, StageHolder parent) {
        super(x, y, type, parent);
    }

    @Override
    public int getMatchCount() {
        StatueElement target = (StatueElement) (master != null ? master : this);
        ExplodeContext data = this.data;
        // At 3 or 2 points a normal match counts 0. At 1, or on a forced or booster explosion, the
        // count is returned the first time only.
        if (target.hitPoints > 1 && !data.forceExplode && !data.boosterExplode) {
            return 0;
        } else {
            // Count a linked statue only once per turn.
            if (!board.countedElements.contains(target)) {
                board.countedElements.add(target);
                return ((GameBoard) boardView).context.getEffects().getCount(TargetType.statue.code);
            }
            return 0;
        }
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public boolean canDrop() {
        return false;
    }

    @Override
    public void refreshAll() {
        refreshState();
    }

    @Override
    public void refreshState() {
        StatueElement target = (StatueElement) (master != null ? master : this);
        // Drops the master straight to zero points, once while it is absent from
        // board.hitElements.
        if (!board.hitElements.contains(target)) {
            board.hitElements.add(target);
            target.hitPoints = 0;
            super.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        StatueElement target = (StatueElement) (master != null ? master : this);
        // The hitElements check means a statue spanning several cells loses one point even when
        // several of its cells are hit, e.g. 3 to 2.
        if (!board.hitElements.contains(target)) {
            board.hitElements.add(target);
            target.hitPoints--;
            super.onRefresh();
        }
    }

    @Override
    public void onRefreshDone() {
        StatueElement s = (StatueElement) (master != null ? master : this);
        // Centres the effect at (76, 82) in the master's local space, converted to stage
        // coordinates.
        Vector2 cellPos = s.localToStageCoordinates(new Vector2(76f, 82f));
        ActorFactory.showParticleEffect("bigStone", cellPos.x, cellPos.y, ((Group) boardView).getStage());
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.stone");
    }

    @Override
    public Actor createActor() {
        Actor act = ElementImageRegistry.createElementImage(TargetType.statue.code);
        // 152 by 152 with the origin at the centre, so scaling and rotation pivot on its middle.
        act.setSize(152f, 152f);
        ActorLayout.centerOrigin(act);
        return act;
    }

    @Override
    public void createRenderer() {
        LargeStateActor sa = new LargeStateActor(this);
        sa.state = this;
        sa.normalRegion = GameApp.get().assets.findRegion("element/eleBigStone");
        sa.secondRegion = GameApp.get().assets.findRegion("element/eleBigStone2");
        sa.thirdRegion = GameApp.get().assets.findRegion("element/eleBigStone3");
        renderer = sa;
    }

    @Override
    public String getImageName() {
        return TargetType.statue.code;
    }

    @Override
    public BoardElement copy() {
        StatueElement s = new StatueElement(posX, posY, elementType, boardView);
        // hitPoints is copied explicitly alongside copyStateTo.
        s.hitPoints = hitPoints;
        copyStateTo(this, s);
        return s;
    }

    @Override
    public void explode() {
        // Exploding does not remove the statue; it plays the master's no-match animation.
        BoardElement target = master != null ? master : this;
        target.playNoMatchAnimation();
    }
}
