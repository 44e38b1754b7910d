/*
 * Applies a booster that the player uses on a board cell. onBoosterUsed accepts only the
 * remove-one, cross and bomb codes, and only when the board is idle. It plays the booster's sound
 * and animation at the cell, then gathers the tapped element plus, for cross and bomb, each
 * collectable element in the matching magic's affected cells, and registers them as one explosion.
 * Half a second later that explosion goes to the board's moveChecker.explode2, and the view's
 * region name is set to the booster code. The selection callbacks do nothing.
 */
package app.match.logic;

import app.board.BoardElement;
import app.board.BoardState;
import app.booster.BoosterListener;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.magic.factory.MagicFactory;
import app.reward.GameBoard;
import app.config.GameConfig;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

public final class GameInputListener implements BoosterListener {
    public GameBoard view;
    public BoardState model;

    @Override
    public void onSelectionStart(String string) {
    }

    @Override
    public void onBoosterUsed(BoardElement tile, String code) {
        if (!code.equals(BoosterType.boosterRemoveOne.code)
                && !code.equals(BoosterType.boosterCross.code)
                && !code.equals(BoosterType.boosterBomb.code)) {
            return;
        }
        // Any pending activity rejects the booster: moving, swapping, checking, a needed refill,
        // an unfinished explosion or waiting elements. So does a cell whose element cannot be
        // collected.
        if (!this.model.started || this.model.moving
                || this.model.swapping || this.model.checking
                || this.model.needsRefill || this.model.explodeInfos.size() > 0
                || this.model.waitingElements.size() > 0 || !tile.isCollectable()) {
            return;
        }
        this.model.active = true;
        ArrayList exploded = new ArrayList<BoardElement>();
        app.reward.GameBoard scene = this.view;
        MagicType magicType = null;
        if (code.equals(cn.lorrolix.entities.BoosterType.boosterCross.code)) {
            SoundPlayer.play("game/sound.explode.horizontal");
            magicType = MagicType.cross;
            final Actor explodeActor = GameApp.getInstance().animationFactory.createActor("game/boosterCross", null, "explodeH", null);
            Vector2 stagePos = scene.getCellCenterStage(tile.posX, tile.posY);
            // Alignment 1 is libGDX Align.center, so the animation is centred on the cell's stage
            // position.
            explodeActor.setPosition(stagePos.x, stagePos.y, 1);
            scene.getStage().addActor(explodeActor);
        } else if (code.equals(cn.lorrolix.entities.BoosterType.boosterBomb.code)) {
            magicType = MagicType.bomb;
            SoundPlayer.play("game/sound.explode.grid");
            final Actor actor = GameApp.getInstance().animationFactory.createActor("game/boosterBomb", null, "explode", null);
            Vector2 stagePos = scene.getCellCenterStage(tile.posX, tile.posY);
            actor.setPosition(stagePos.x, stagePos.y, 1);
            scene.getStage().addActor(actor);
        } else if (code.equals(cn.lorrolix.entities.BoosterType.boosterRemoveOne.code)) {
            final Actor actor = GameApp.getInstance().animationFactory.createActor("game/boosterRemoveOne", null, "explode", null);
            Vector2 stagePos = scene.getCellCenterStage(tile.posX, tile.posY);
            actor.setPosition(stagePos.x, stagePos.y, 1);
            scene.getStage().addActor(actor);
        }
        tile.data.boosterExplode = true;
        exploded.add(tile);
        if (magicType != null) {
            List<GridPoint2> list = MagicFactory.createMagic(magicType).getAffectedCells(this.model.elementMap, tile, this.model);
            if (list != null && list.size() > 0) {
                for (GridPoint2 point : list) {
                    BoardElement affectedTile = BoardState.getElement(this.model.elementMap, point.x, point.y);
                    // Skips empty cells, elements that cannot be collected and any element already
                    // gathered, such as the tapped cell if the magic's area includes it.
                    if (affectedTile == null || !affectedTile.isCollectable() || exploded.contains(affectedTile)) continue;
                    affectedTile.data.boosterExplode = true;
                    exploded.add(affectedTile);
                }
            }
        }
        if (GameConfig.isNotEmpty(exploded)) {
            final ExplodeInformation info = this.model.addExplodeInfo(tile, exploded, true);
            // Disabled so that explode2 does not try to create a new magic from the booster's
            // cells.
            info.checkCreateMagic = false;
            // explode2 and the region-name change run 0.5 seconds after the animation actor is
            // added to the stage.
            this.view.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    GameInputListener.this.view.moveChecker.explode2(info);
                    GameInputListener.this.view.context.getView().setRegionName(code);
                }
            })));
        }
    }

    @Override
    public void onSelectionEnd(String string) {
    }
}
