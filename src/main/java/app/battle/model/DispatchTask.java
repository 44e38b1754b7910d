/*
 * Wraps one deferred step as a Runnable selected by an integer kind, so a single class can be
 * queued as an action or posted to a handler for several unrelated targets. run() casts the stored
 * target to the type that kind expects and performs that one step. Kinds 0 to 7 each need a
 * specific target type, and a mismatched pair fails with a ClassCastException only when run. Every
 * other kind treats the target as a plain Runnable and runs it if it is not null.
 */
package app.battle.model;

import cn.lorrolix.pk.core.restful.entities.PKInfoUser;

import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.q0_2;
import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.HashMap;

import app.board.BoardElement;
import app.board.BoardState;

import app.dialog.BuyHeartDialog;
import app.dialog.LotteryDialog;

import hud.BoosterPanelWidgets;

import app.pk.ui.PkResultLine;

import app.debug.ActorFactory;

import app.match.logic.BoardController;

import app.reward.GameBoard;

import pk.galvilin.booster.BoosterAi;

import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.entity.ExplodeInformation;

public final class DispatchTask implements Runnable {
	/**
	 * Selects the branch in run() and must agree with the type of target passed to the
	 * constructor.
	 */
	public final int kind;
	public final Object target;

	public DispatchTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				// Kind 0 marks the board's random booster AI active and resets both its attack and
				// booster intervals; PKBoardGroup.act advances this AI each frame while the battle
				// runs.
				BoosterAi ef = ((PKBoardGroup) target).bonusEffects;
				ef.active = true;
				ef.resetAttackInterval();
				ef.resetBoosterInterval();
				break;
			case 1:

				d0_2 billingTask = (d0_2) target;
				com.android.billingclient.api.d_2 billingHelper = billingTask.f;
				billingHelper.n(0);
				billingHelper.m(billingTask.d, q0_2.k, zzie.EXECUTE_ASYNC_TIMEOUT);
				billingTask.c(q0_2.k);
				break;
			case 2:

				((zabq) target).f();
				break;
			case 3:

				com.google.android.gms.common.api.internal.b_2 client = (com.google.android.gms.common.api.internal.b_2) target;
				// The static call runs while the target's lock is held, and finally releases the
				// lock even if the call throws.
				client.u.lock();
				try {
					com.google.android.gms.common.api.internal.b_2.d(client);
				} finally {
					client.u.unlock();
				}
				break;
			case 4:

				PkResultLine resultLine = (PkResultLine) target;
				PKInfoUser user = resultLine.pkUser;
				// The trophy effect plays at most once per line and only for a positive score
				// change; finished is set before the stage check, so a line without a stage never
				// plays it later either.
				if (user.getState().scoreDelta <= 0 || resultLine.finished) {
					break;
				}
				resultLine.finished = true;
				// A delta of 2 picks "add2" and 3 picks "add3"; any other positive value, such as
				// 1 or 5, falls back to "add1".
				String animationName = user.getState().scoreDelta == 2 ? "add2" : user.getState().scoreDelta == 3 ? "add3" : "add1";
				BoosterPanelWidgets widgets = resultLine.labels;
				// A line already closed (the player tapped ok first) has no stage to play the effect on.
				if (resultLine.getStage() == null) break;
				// The effect is centred on the frame image: its local midpoint (width/2, height/2)
				// is converted to stage coordinates.
				Vector2 stageCoordinates = widgets.frameImage.localToStageCoordinates(new Vector2(widgets.frameImage.getWidth() / 2.0f, widgets.frameImage.getHeight() / 2.0f));
				ActorFactory.playEffect("pk/trophy", animationName, stageCoordinates.x, stageCoordinates.y, resultLine.getStage());
				break;
			case 5:

				final BoardElement bo = (BoardElement) target;
				// A collectable element leaves the board before onStart runs; any special it
				// creates is built at the same posX/posY and initialised at once.
				if (bo.canCollect) {
					bo.removeFromBoard();
					// The special its group makes takes the cell it leaves.
					if (bo.data.createElementType != null) {
						HashMap<String, String> special = new HashMap<>();
						special.put("elements", bo.data.createElementType.code);
						((GameBoard) bo.boardView).createElementAt(bo.posX, bo.posY, special).onInit();
					}
				}
				bo.onStart();
				final BoardController boardController = ((GameBoard) bo.boardView).elementDropper;
				// Explosion bookkeeping is shared with the controller, so it is updated under the
				// controller's monitor; information is read before explodeContext.reset() so it
				// can still be used afterwards.
				synchronized (boardController) {
					ExplodeContext explodeContext = bo.data;
					ExplodeInformation explodeInformation = explodeContext.information;
					explodeContext.reset();
					boardController.game.context.getEffects().setLevel(bo.points);
					if (explodeInformation != null) {
						// Each finished element adds its points to the explosion score and leaves
						// animationElements; only when the last one leaves does the explosion move
						// from explodeInfos to pendingSwaps and the controller check completion.
						// Example: two animating elements worth 10 each add 20, and only the
						// second triggers the move.
						explodeInformation.theExplodeScore += bo.points;
						explodeInformation.animationElements.remove(bo);
						if (explodeInformation.animationElements.isEmpty()) {
							BoardState boardState = boardController.model;
							boardState.explodeInfos.remove(explodeInformation);
							boardState.pendingSwaps.add(explodeInformation);
							boardController.checkExplodeFinished();
						}
					}
				}
				break;
			case 6:
				((BuyHeartDialog) target).updateUi();
				break;
			case 7:
				((LotteryDialog) target).spin(false);
				break;
			default:

				// A null target makes the fallback kind do nothing.
				final Runnable runnable = (Runnable) target;
				if (runnable != null) {
					runnable.run();
					break;
				}
				break;
		}
	}
}
