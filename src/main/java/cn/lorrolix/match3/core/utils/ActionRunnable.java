/*
 * Runs one of several deferred game actions, chosen by an integer phase given at construction, on
 * a stored owner object that the chosen case casts to the type it needs. A caller must pair each
 * phase with an owner of the matching type, or run throws ClassCastException. The cases slide
 * dialogs in, flush pending events, reset or refresh board elements after a hit, remove actors,
 * stage a lose animation and reveal or collect reward cards on the success dialog.
 */
package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.google.android.gms.internal.games_v2.zzab;

import java.util.ArrayList;

import app.actor.ElementActorB;
import app.core.GameApp;
import app.board.BoardElement;
import cn.lorrolix.match3.core.entity.AdComponentBuilder;
import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;
import app.core.AdManager;
import app.dialog.BoosterDialog;
import app.dialog.PassConditionDialog;
import app.dialog.SuccessDialog;
import element.MultiHitElement;
import hud.FooterView;
import app.debug.EventHelper;
import app.hud.items.TapCardPanel;
import app.widgets.SpineActor;

public final class ActionRunnable implements Runnable {

	/**
	 * Untyped so one class can serve every phase; each case casts it to its own expected type.
	 */
	public final Object _owner;
	/**
	 * Fixed at construction; values with no matching case fall to the default branch.
	 */
	public final int _phase;
	
	public ActionRunnable(int phase,Object owner) {
		this._phase = phase;
		this._owner = owner;
	}

	@Override
	public final void run() {
	switch (_phase) {
	// Unlisted phases flush pending events, which is the same work phase 5 does.
	default:
		EventHelper.flushEvents();
        break;
	case 6:
		((PassConditionDialog) this._owner).slideIn();

		break;
    case 5:
        EventHelper.flushEvents();
        break;
    case 4:
        ((BoosterDialog) this._owner).slideIn();
        break;
    case 3:
        ((MultiHitElement)this._owner).hitsLeft = 3;
        break;
	case 7:
		SuccessDialog successDialog = (SuccessDialog) this._owner;
		TapCardPanel tapCards = successDialog.tapCards;
		// When the card pool is in phase 1 the panel is made visible, every card's reward image is
		// shown and fireworks launch; in any other pool phase the selected card is collected and
		// pulsed instead.
		if (tapCards.cardPool.phase == 1) {
			// Reveal remaining cards
			tapCards.view.root.setVisible(true);
			for (TapCardPanel.TapCard card : (ArrayList<TapCardPanel.TapCard>) tapCards.cards) {
				((Image) card.cardViews.rewardImage).setVisible(true);
			}
			tapCards.launchFireworks();
		} else {
			tapCards.collectSelectedCard();
			tapCards.pulseSelected();
		}
		
		// collected is incremented before the check, so the call that brings it to 3 hides openMore
		// and shows next 100 units higher. Each later call moves next up again.
		int currentCardIdx = ++successDialog.levelInfo.goalState.remaining;
		FooterView ui = successDialog.ui;
		float nextDelay = 0;
		if (currentCardIdx >= 3) {
			successDialog.setNextShown(false);
			ui.openMore.setVisible(false);
			ui.next.moveBy(0, 100);
			ui.next.setVisible(true);
		} else {
			successDialog.setNextShown(true);
			// With an ad ready next appears after 1 second, otherwise at once.
			nextDelay = (AdManager.isAdReady() ? (float)1 : (float)0);
			ui.next.addAction(Actions.delay(nextDelay, Actions.visible(true)));
		}
		
		break;
	case 8:
        // The flag c is cleared and zzd is called while the lock on a is held, so both happen
        // inside one critical section.
        zzab gamesClient = (zzab) this._owner;
        synchronized (gamesClient.a) {
            gamesClient.c = false;
            gamesClient.zzd();
        }
        break;
	case 0:
        MoveSequence moveSequence = (MoveSequence) this._owner;
        ((BoardElement) moveSequence.element).updateName();
        ((BoardElement) moveSequence.element).setOrigin(1);
        break;
    case 9:
        ((SpineActor) this._owner).remove();
        break;
    case 10:
        ((ElementActorB) this._owner).remove();
        break;
    case 1:
        PlayHeadGroup headGroup = (PlayHeadGroup) _owner;
        AdComponentBuilder widgets = headGroup.widgets;
        // Plays "lose" once and then loops "idle"; the actor is placed at half the data source
        // group's width and at that group's y, then added to the head group.
        SpineActor roleLose = GameApp.getInstance().resources.loadSpine("pk/roleLose", 1f);
        roleLose.setAnimationWithCallback("lose", false,null);
        roleLose.queueAnimation("idle", true, 0f, null);
        roleLose.setPosition(((Group) widgets.dataSource).getWidth() / 2.0f, ((Group) widgets.dataSource).getY());
        headGroup.addActor(roleLose);
        break;
    case 2:
        BoardElement boardElement = (BoardElement) this._owner;
        ExplodeContext explodeContext = boardElement.data;
        // The checks run in a fixed order: forced explosion, booster explosion, cover, frozen
        // layer, crate. The first that applies takes the hit, so a covered element inside a
        // booster blast refreshes fully rather than activating its cover.
        if (explodeContext.forceExplode) {
            boardElement.refreshState();
            boardElement.refreshElementPoint();
        } else if (explodeContext.boosterExplode) {
            boardElement.refreshAll();
            boardElement.refreshElementPoint();
        } else if (boardElement.getCover() != null) {
            boardElement.getCover().activate();
        } else if (boardElement.frozenLayer != null) {
            boardElement.frozenLayer.activate();
        } else if (boardElement.getCrate() != null) {
            (boardElement.getCrate()).activate();
        } else {
            boardElement.onRefresh();
            // An element no layer shields takes the hit (a closed mushroom opens).
            boardElement.onHit();
            boardElement.refreshElementPoint();
        }
        // This runs after whichever branch was taken, so any element with a positive matchCount
        // flies to collection.
        if (boardElement.matchCount > 0) {
            boardElement.flyToCollect();
        }
    }
	}
}
