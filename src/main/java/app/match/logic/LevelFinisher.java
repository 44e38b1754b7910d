/*
 * Runs the end of a won level. showWinPopup clears effects, shrinks the frames, hides the messages
 * and shows the win popup with a task that adds a skip button once and spends what is left on the
 * board as explosions. Elements carrying a magic value are exploded first through
 * moveChecker.explode2; with none and goalState.height above zero, explodeElements turns up to 20
 * random tiles one by one into horizontal, vertical or bomb elements and explodes them together;
 * otherwise the game's checkResult runs. The board.finished flag, set by SkipClickListener, stops
 * any pending conversion or explosion.
 */
package app.match.logic;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;

import app.debug.ActorFactory;
import app.debug.SoundPlayer;

import app.reward.DialogGroup;
import app.reward.GameBoard;
import app.reward.PartnerGroup;

import app.battle.model.PriorityRunnable;

import app.actor.RolePanel;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.entity.ExplodeInformation;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.GameConfig;

/**
 * Finalizes a level when all goals are met, handling UI display, fallback animations, and explosions.
 */
public final class LevelFinisher {

    /**
     * Neither field is set here; both must be assigned before showWinPopup, which dereferences
     * them, and game must be a GameBoard and a Group.
     */
    public StageHolder game;
    public BoardState board;

    /**
     * Displays the "You Win" popup and triggers game completion success flow.
     */
    public final void showWinPopup() {
        StageHolder game = this.game;
        ((GameBoard) game).context.getEffects().stopAll();
        PartnerGroup gdd = (PartnerGroup) ((GameBoard) game).context.getFrames();
        gdd.shrinkOut();

        RolePanel partner = gdd.partner;
        if (partner != null) {
            partner.widgets.progressGroup.setVisible(false);
            partner.roleActor.playAnimation("happy", true, null);
        }
        ((DialogGroup) ((GameBoard) game).context.getMessages()).hide();
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                // board.paused makes sure the skip button is added at most once, even if this task
                // runs again.
                if (!LevelFinisher.this.board.paused) {
                    LevelFinisher.this.board.paused = true;

                    final Group skipGroup = (Group) ActorFactory.createGroupActor(Group.class, "skipView");

                    Stage stage = ((Group) LevelFinisher.this.game).getStage();
                    skipGroup.setPosition(stage.getWidth() / 2f - skipGroup.getWidth() / 2f, GameConfig.topOffset + 180f);
                    stage.addActor(skipGroup);
                    skipGroup.setName("skipGroup");

                    // The listener keeps this finisher and the group so a click can end the level
                    // and remove the button.
                    ClickListener clickListener = new SkipClickListener(LevelFinisher.this, skipGroup);
                    skipGroup.addListener(clickListener);
                }

                // collect every element with a special set, row by row from maxY - 1 down to minY
                BoardState state = LevelFinisher.this.board;
                HashMap elementMap = state.elementMap;
                ArrayList<BoardElement> list = new ArrayList<>();
                for (int y = state.maxY - 1; y >= state.minY; y--) {
                    for (int x = state.minX; x < state.maxX; x++) {
                        BoardElement element = (BoardElement) elementMap.get(new GridPoint2(x, y));
                        if (element != null && element.magic != null) {
                            list.add(element);
                        }
                    }
                }
                // needsRefill is set on both branches before anything is exploded or checked.
                if (list.size() > 0) {
                    ExplodeInformation r = LevelFinisher.this.board.addExplodeInfo(null, list, true);
                    LevelFinisher.this.board.needsRefill = true;
                    ((GameBoard) LevelFinisher.this.game).moveChecker.explode2(r);
                } else {
                    LevelFinisher.this.board.needsRefill = true;
                    if (LevelFinisher.this.board.goalState.height > 0) {
                        LevelFinisher.this.explodeElements();
                    } else {
                        ((GameBoard) LevelFinisher.this.game).checkResult();
                    }
                }
            }
        };
        SoundPlayer.play("common/sound.fireworks");
        SoundPlayer.play("game/sound.blast.time");
        float x = GameConfig.screenWidth / 2f;
        float y = (GameConfig.screenHeight / 2f) - 200f;
        Stage stage = ((Group) game).getStage();
        PriorityRunnable taskWrapper = new PriorityRunnable(2, task);
        // Without a stage no popup is shown, so the task never runs and this path does not finish
        // the level.
        if (stage != null) {
            ActorFactory.showPopup("game/youWin", null, "idle", x, y, stage.getRoot(), taskWrapper);
        }
    }


    /**
     * Explodes remaining elements as a fallback mechanism to clear goal conditions.
     */
    public final void explodeElements() {
        // goalState.height is the number of tiles to convert: zero or less does nothing, and
        // anything above 20 is capped at 20.
        int sz = this.board.goalState.height;
        if (sz <= 0) {
            return;
        }
        if (sz > 20) {
            sz = 20;
        }
        ArrayList explodedList = new ArrayList();
        ArrayList<BoardElement> targetList = this.board.context.pickRandomTiles(sz);
        final Array types = new Array();
        types.add(ElementType.horizontal, ElementType.vertical, ElementType.bomb);
        int index = 0;
        for (BoardElement element : targetList) {
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    // finished is read when each delayed step fires, so a skip in between stops
                    // later conversions; the new element takes the old tile's cell before the old
                    // actor is removed.
                    if (!LevelFinisher.this.board.finished) {
                        SoundPlayer.play("game/sound.element.explode");
                        ((GameBoard) LevelFinisher.this.game).context.getEffects().endAll();
                        String rndImg = ((ElementType) types.random()).code;
                        HashMap properties = new HashMap();
                        properties.put("elements", rndImg);
                        BoardElement newElement = ((GameBoard) LevelFinisher.this.game).createElementAt(element.posX, element.posY, properties);

                        newElement.onInit();
                        ((GameBoard) LevelFinisher.this.game).context.getEffects().setLevel(1000);
                        explodedList.add(newElement);
                    }
                }
            };
            // Tile i is hidden and replaced after i × 0.2 s, so five tiles convert at 0, 0.2, 0.4,
            // 0.6 and 0.8 s.
            Action wait = Actions.delay((float) index * 0.2f);
            Action act = Actions.visible(false);
            RunnableAction task2 = Actions.run(task);
            RemoveActorAction remove = Actions.removeActor();
            element.addAction(Actions.sequence(wait, act, task2, remove));
            ++index;

        }
        // The closing step waits size × 0.2 + 0.5 s, e.g. 1.5 s for five tiles, 0.7 s after the
        // last conversion, then explodes every created element in one explode2 call.
        float finalWait = (float) targetList.size() * 0.2f + 0.5f;
        ((Group) this.game).addAction(Actions.sequence(Actions.delay(finalWait), Actions.run(new Runnable() {
            @Override
            public final void run() {
                if (explodedList != null && explodedList.size() > 0 && !LevelFinisher.this.board.finished) {
                    ExplodeInformation r = LevelFinisher.this.board.addExplodeInfo(null, explodedList, true);
                    ((GameBoard) LevelFinisher.this.game).moveChecker.explode2(r);
                }
            }
        })));
    }
}
