/*
 * Runs one of three board reactions, chosen by mode. Mode 0 pops toys that have a rabbit hat in
 * the cell at posY - 1. Mode 1 turns every compass a quarter turn and plays matching animations.
 * Any other mode updates the partner role panel once when the state's shuffling flag is set. The
 * two-argument constructor takes any mode and keeps the inherited priority. The one-argument
 * constructor fixes mode 1 with priority 80.
 */
package app.action2;

import app.actor.RolePanel;
import app.battle.model.TaskRunnable;
import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.dialog.BoosterDialogViews;
import app.element.view.CompassActor;
import app.reward.GameBoard;
import app.reward.PartnerGroup;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.measurement.internal.g1_2;
import element.CompassElement;
import element.ToyElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PetRoleTask extends GameAction {

    /**
     * Read only in execute's switch. Values other than 0 and 1 take the default branch.
     */
    public final int mode;

    public PetRoleTask(GameBoard board, int mode) {
        super(board);
        this.mode = mode;
    }

    @Override
    public final void execute(Map<String, Object> dataMap, g_2 callback) {
        switch (mode) {
            case 0: {
                // Pair each toy with a rabbit hat in the cell at y - 1
                ArrayList<BoardElement> hits = new ArrayList<>();
                // The toy and its hat are added as a pair. Each toy checks only its own cell at
                // posY - 1, so a hat can sit under at most one toy.
                ArrayList<BoardElement> toys = state.context.collectOfClass(ToyElement.class);
                if (toys.size() > 0) {
                    for (BoardElement element : toys) {
                        BoardElement hat = BoardState.getElement(state.elementMap, element.posX, element.posY - 1);
                        if (hat != null && hat.elementType == ElementType.rabbitHat) {
                            hits.add(element);
                            hits.add(hat);
                        }
                    }
                }
                // Any pair turns all hits into one explosion info passed to moveChecker.explode2.
                // The callback is called here only when no pair was found.
                if (hits.size() > 0) {
                    ExplodeInformation info = state.addExplodeInfo(null, hits, true);
                    board.moveChecker.explode2(info);
                } else {
                    callback.b(dataMap);
                }
                break;
            }
            case 1: {
                // Rotate compasses by 90°
                List<CompassElement> compasses = new ArrayList<>();
                ArrayList<BoardElement> raw = state.context.collectOfClass(CompassElement.class);
                for (BoardElement e : raw) {
                    CompassElement c = (CompassElement) e;
                    compasses.add(c);
                }

                if (compasses.size() > 0) {
                    for (CompassElement compass : compasses) {
                        CompassActor renderer = (CompassActor) compass.renderer;
                        // The animation is chosen from the facing of the renderer's element,
                        // before this compass's own facing is rotated below.
                        Direction facing = ((CompassElement) renderer.element).facing;

                        String exit, enter;
                        if (facing == Direction.top) {
                            exit = "moveRight";
                            enter = "right";
                        } else if (facing == Direction.bottom) {
                            exit = "moveLeft";
                            enter = "left";
                        } else if (facing == Direction.left) {
                            exit = "moveUp";
                            enter = "up";
                        } else if (facing == Direction.right) {
                            exit = "moveDown";
                            enter = "down";
                        } else {
                            // An unrecognised facing plays "left" both times and leaves the facing
                            // unchanged, since the rotation below has no branch for it.
                            exit = "left";
                            enter = "left";
                        }

                        // The exit animation plays first and the enter animation is queued after
                        // it.
                        renderer.animation.playAnimation(exit, false, true);
                        renderer.animation.queueAnimation(enter);

                        Direction f = compass.facing;
                        // The rotation is clockwise: top to right, right to bottom, bottom to
                        // left, left to top. Four runs bring a compass back to its start.
                        if (f == Direction.top) {
                            compass.facing = Direction.right;
                        } else if (f == Direction.right) {
                            compass.facing = Direction.bottom;
                        } else if (f == Direction.bottom) {
                            compass.facing = Direction.left;
                        } else if (f == Direction.left) {
                            compass.facing = Direction.top;
                        }
                    }
                }
                // Mode 1 always calls the callback, even when no compass exists.
                callback.b(dataMap);
                break;
            }
            default: {
                // Both the board state and the partner group's state must have shuffling set. Only
                // the board state's flag is cleared afterwards.
                if (state.shuffling) {
                    PartnerGroup upGroup = (PartnerGroup) board.context.getFrames();
                    if (upGroup.state.shuffling) {
                        RolePanel panel = upGroup.partner;
                        if (panel != null) {
                            DebugLog.debug("roleAct() - type=" + panel.roleType);
                            // Charged means count has reached maxCount. Example: count 5 with
                            // maxCount 5 plays the power animation, and count 4 plays the happy
                            // animation.
                            boolean conditionMet = panel.count >= panel.maxCount;

                            // Play the power-up animation once charged, otherwise the happy one
                            if (conditionMet) {
                                // The active flag makes the power-up sound and animation play only
                                // once per panel. Later charged runs skip this block.
                                if (!panel.active) {
                                    panel.active = true;
                                    SoundPlayer.play("pet/sound.role.powerup");
                                    panel.phase = 4;
                                    panel.roleActor.setAnimation("power", false,
                                            new g1_2(7, panel));
                                    panel.roleActor.addAnimation("prepare", true, 0.0F, null);
                                }
                            } else {
                                panel.roleActor.setAnimation("happy", false,
                                        new TaskRunnable(8, panel));
                                panel.roleActor.addAnimation("idle", true, 0.0F, null);
                            }

                            // Once charged, hide the widgets and show the pulsing booster view
                            RolePanel p = upGroup.partner;
                            // p is the same partner panel checked above, so this re-check of count
                            // against maxCount gives the same result in the same pass.
                            if (p.count >= p.maxCount) {
                                ((Group) p.widgets.progressGroup).setVisible(false);

                                BoosterDialogViews v = upGroup.view;
                                ((Group) v.skillReadyGroup).clearActions();
                                ((Group) v.skillReadyGroup).setScale(0.0F);
                                ((Group) v.skillReadyGroup).setVisible(true);

                                RepeatAction pulse = Actions.forever(
                                        Actions.sequence(
                                                Actions.scaleTo(1.2F, 1.2F, 0.3F),
                                                Actions.scaleTo(1.0F, 1.0F, 0.3F)
                                        )
                                );

                                ((Group) v.skillReadyGroup).addAction(
                                        Actions.sequence(
                                                Actions.scaleTo(1.2F, 1.2F, 0.2F),
                                                Actions.scaleTo(0.9F, 0.9F, 0.1F),
                                                Actions.scaleTo(1.0F, 1.0F, 0.1F),
                                                pulse
                                        )
                                );
                            }
                        }
                    }
                    // Clearing the flag means the panel update runs only once for each time
                    // shuffling is set.
                    state.shuffling = false;
                }
                callback.b(dataMap);
                break;
            }
        }
    }

    public PetRoleTask(GameBoard board) {
        super(board);
        this.mode = 1;
        priority = 80;
    }
}
