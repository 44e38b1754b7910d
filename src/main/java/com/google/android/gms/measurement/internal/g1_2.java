package com.google.android.gms.measurement.internal;

import app.actor.RolePanel;
import app.dialog.SuccessDialog;
import app.hud.items.TapCardPanel;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** A deferred step chosen by kind: 5 opens the tap cards of success dialog b; 6 runs the Runnable b; 7 marks the role panel b as charged (phase 5) once its power animation ends. */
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
            default:
                throw new IllegalStateException("g1_2 kind " + a + " has no step");
        }
    }
}
