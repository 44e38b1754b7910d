package ui.screens;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.billing.impl.BillingServiceImpl;
import app.board.BoardElement;
import app.board.BoardState;
import app.core.GameStorage;
import app.hud.items.RewardAdCallback;
import app.hud.items.TapCardPanel;
import app.actor.RolePanel;
import app.reward.GameBoard;
import app.reward.PartnerGroup;
import app.billing.BillingService;

/**
 * Click listener that routes the click according to the numeric {@code action}:
 * <ul>
 *   <li>0 — enters a {@link LevelPanel}, or runs its locked callback</li>
 *   <li>1 — starts the double-reward purchase on a {@link TapCardPanel}</li>
 *   <li>2 — triggers a {@link BoardElement}</li>
 *   <li>anything else — fires the partner of a {@link PartnerGroup}</li>
 * </ul>
 */
public final class ActionClickListener extends ClickListener
{
    /**
     * The target's runtime type must match the action, or the cast in clicked throws
     * ClassCastException.
     */
    public final int action;
    public final Actor target;

    /**
     * @param action numeric selector of what to do on click
     * @param target the actor to operate on
     */
    public ActionClickListener(int action, Actor target)
    {
        super();
        this.action = action;
        this.target = target;
    }

    /** Dispatches the click to the correct internal handler based on {@link #action}. */
    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
        switch (action)
        {
            case 0:
            {
                LevelPanel panel = (LevelPanel) target;
                // The level counts as reached when passLevel + 1 >= requiredLevel, for example
                // pass level 4 with required level 5. This matches LevelPanel.refresh.
                if (GameStorage.getInstance().createUserSnapshot().user.getPassLevel().intValue() + 1 >= panel.requiredLevel)
                {
                    // If onEnter is null, a reached panel does nothing and its flag stays set.
                    if (panel.onEnter != null)
                    {
                        // The flag is cleared before refresh so that the normal icon is hidden
                        // when the callback runs.
                        GameStorage.getInstance().setBoolean(panel.levelKey, false, true);
                        panel.refresh();
                        panel.onEnter.run();
                    }
                }
                else if (panel.onLocked != null)
                {
                    panel.onLocked.run();
                }

                break;
            }
            case 1:
            {
                TapCardPanel panel = (TapCardPanel) target;
                RewardAdCallback callback = new RewardAdCallback(panel);
                // The button is greyed and disabled before the purchase starts. If no billing
                // service exists it stays disabled.
                panel.view.button.image.setColor(Color.LIGHT_GRAY);
                panel.view.button.setTouchable(Touchable.disabled);
                BillingService billingService = LorroLix.billingService;
                if (billingService != null)
                {
                    // The service must be a BillingServiceImpl; any other implementation fails the
                    // cast.
                    String produceId = BuyCoinType.doubleReward.produceId;
                    ((BillingServiceImpl) billingService).purchase(produceId, callback);
                }
                break;
            }
            case 2:
            {
                BoardElement creator = (BoardElement) target;
                // The element only drops while the goal count is non-negative, the board has
                // started, and no move or swap is in progress.
                if (creator.board.goalState.height >= 0 && creator.board.started && !creator.board.moving
                        && !creator.board.swapping)
                {
                    if (BoardState.canMove(creator))
                    {
                        GameBoard gameBoard = (GameBoard) creator.boardView;
                        gameBoard.elementDropper.onTouch(creator);
                    }
                }
                break;
            }
            default:
            {
                PartnerGroup group = (PartnerGroup) target;
                RolePanel partner = group.partner;
                // A partner is kept only once its count reaches maxCount, for example 3 of 5 does
                // nothing.
                if (partner == null || partner.count < partner.maxCount)
                {
                    partner = null;
                }
                if (partner != null && group.state.isIdle())
                {
                    group.fire(partner);
                }
                break;
            }
        }
    }
}
