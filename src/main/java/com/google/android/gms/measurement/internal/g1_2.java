package com.google.android.gms.measurement.internal;

import app.pet.dialog.ReceivePetGiftDialog;
import app.actor.RolePanel;
import app.dialog.reward.RewardItem;
import app.dialog.SuccessDialog;
import app.hud.items.TapCardPanel;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import app.jigsaw.dialog.JigsawLeaderboardDialog;
import rewards.RewardGranter;

/** A deferred step chosen by kind: 3 scrolls jigsaw leaderboard b on to the rows of the page just loaded; 4 grants the reward of item b once it lands in a reward dialog; 5 opens the tap cards of success dialog b; 6 runs the Runnable b; 7 marks the role panel b as charged (phase 5) once its power animation ends; 8 closes pet gift dialog b once its gifts are received. */
public final class g1_2 implements Runnable {
    public final int a;
    public final Object b;

    public g1_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 3: {
                ScrollPane pane = ((JigsawLeaderboardDialog) b).scrollPane;
                pane.layout();
                pane.setScrollY(pane.getScrollY() + pane.getHeight());
                break;
            }
            case 4:
                RewardGranter.grant(((RewardItem) b).entry);
                break;
            case 5: {
                SuccessDialog dialog = (SuccessDialog) b;
                TapCardPanel panel = dialog.tapCards;
                panel.onComplete = new ActionRunnable(7, dialog);
                for (int i = 0; i < panel.cards.size(); i++) {
                    ((Actor) panel.cards.get(i)).addAction(Actions.delay(i * 0.1f, Actions.fadeIn(0.2f)));
                }
                panel.setTouchable(Touchable.enabled);
                break;
            }
            case 6:
                ((Runnable) b).run();
                break;
            case 7:
                ((RolePanel) b).phase = 5;
                break;
            case 8: {
                ReceivePetGiftDialog gifts = (ReceivePetGiftDialog) b;
                gifts.hide(gifts.closeCallback);
                break;
            }
            default:
                throw new IllegalStateException("g1_2 kind " + a + " has no step");
        }
    }
}
