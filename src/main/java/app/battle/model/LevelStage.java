/*
 * The PK board stage. Each frame it runs down the level countdown, copies it into the board's
 * ended flag and checks whether the match is over. A stop request loses at once. When both players
 * on one side are at zero HP, it plays their death animations, freezes the board and hands the
 * result to StageActionRunnable one second later. It also supplies the PK move checker, guide,
 * touch handler, dropper and element layer, and places each new element one cell away from its
 * slot.
 */
package app.battle.model;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

import app.battle.layer.StageElementLayer;
import app.battle.stage.StageDropper;
import app.battle.stage.StageGuide;
import app.battle.stage.StageMoveChecker;
import app.battle.stage.StageTouchHandler;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.GameContext2;
import app.match3.element.ElementFactory;
import app.reward.GameBoard;

public final class LevelStage extends GameBoard {
    public LevelState2 state;

    public LevelStage(GameContext2 gameContext2) {
        super(gameContext2);
    }

    @Override
    public float getTopOffset() {
        // Fixed vertical offset of the board area, in stage units.
        return 215.0f;
    }

    @Override
    public void initMoveChecker() {
        this.moveChecker = new StageMoveChecker(this);
    }

    @Override
    public void initGuide() {
        this.guide = new StageGuide(this);
    }

    @Override
    public void act(float f2) {
        super.act(f2);
        LevelState2 levelState2 = this.state;
        float f3 = levelState2.countdown;
        // The countdown only runs while it is positive and is clamped at zero: 0.3 left with a 0.5
        // frame gives -0.2, which is stored as 0.
        if (f3 > 0.0f) {
            levelState2.countdown = f3 - f2;
            if (levelState2.countdown < 0.0f) {
                levelState2.countdown = 0.0f;
            }
        }
        boolean z2 = false;
        BoardState boardState = this.level;
        // ended is true for as long as the countdown is above zero.
        boardState.ended = levelState2.countdown > 0.0f;
        GameContext2 gameContext2 = this.context;
        if (boardState.stopRequested) {
            boardState.swapping = true;
            gameContext2.getFlow().lose();
        } else if (!boardState.swapping && !boardState.moving) {
            // Only an idle board is judged, so no result is taken in the middle of a swap or a
            // drop.
            if (levelState2.selfUser.getHp() <= 0 && levelState2.selfPartner.getHp() <= 0) {
                // Setting swapping and moving keeps later frames out of this branch, so the end is
                // scheduled only once.
                boardState.swapping = true;
                boardState.moving = true;
                PKBoardGroup gameContext = (PKBoardGroup) gameContext2.getEffects();
                gameContext.boardC.playDeath();
                gameContext.boardD.playDeath();
                // z2 is set only when the self side is out. It becomes the flag of
                // StageActionRunnable, which calls win() when the flag is true and lose()
                // otherwise.
                z2 = true;
            } else if (levelState2.enemyUser.getHp() <= 0 && levelState2.enemyPartner.getHp() <= 0) {
                boardState.swapping = true;
                boardState.moving = true;
                PKBoardGroup gameContext = (PKBoardGroup) gameContext2.getEffects();
                gameContext.boardA.playDeath();
                gameContext.boardB.playDeath();
            }
            // moving was false on entry to this branch, so it is true here only when one side was
            // just wiped out.
            if (boardState.moving) {
                levelState2.running = false;
                boardState.finished = true;
                addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new StageActionRunnable(this, z2))));
            }
        }
    }

    @Override 
    public void initTouchHandler() {
        StageTouchHandler stageTouchHandler = new StageTouchHandler();
        stageTouchHandler.stage = this;
        // The board's level must be a LevelState2 for this cast.
        stageTouchHandler.state = (LevelState2) this.level;
        this.touchHandler = stageTouchHandler;
    }

    @Override 
    public BoardElement createElementAt(int i, int i2, Map<String, String> map, Direction direction) {
        BoardElement boardElement = ElementFactory.createElement(i, i2, map, this);
        float f2 = 0.0f;
        float f3 = 0.0f;
        // The new element starts one 76-unit cell off its slot: top lowers y by one cell, right
        // lowers x by one, left raises x by one, and any other direction raises y by one.
        switch (direction) {
            case top:
                f3 = -1.0f;
                break;
            case right:
                f2 = -1.0f;
                break;
            case left:
                f2 = 1.0f;
                break;
            default:
                f3 = 1.0f;
                break;
        }
        // Example: cell (3, 5) coming from top is placed at (228, 304).
        boardElement.setPosition((i + f2) * 76.0f, (i2 + f3) * 76.0f);
        return boardElement;
    }

    @Override
    public void initElementLayer() {
        this.elementLayer = new StageElementLayer(this);
        // Centers the element layer inside the content group.
        this.elementLayer.setPosition((this.content.getWidth() / 2.0f) - (this.elementLayer.getWidth() / 2.0f), (this.content.getHeight() / 2.0f) - (this.elementLayer.getHeight() / 2.0f));
        this.content.addActor(this.elementLayer);
    }

    @Override
    public void initDropper() {
        this.elementDropper = new StageDropper(this);
    }
}
