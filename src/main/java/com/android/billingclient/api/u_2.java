package com.android.billingclient.api;

import app.actor.KaraActor;
import app.pk.dialog.MatchingDialog;
import app.pk.ui.PkPlayerLine;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import cn.lorrolix.match3.core.enums.Direction;

/** A deferred step chosen by kind: 3 adds the teammate line c to a matching dialog b; 5 turns a road walker c to face b before its next step;
 * 6 ends a one-shot animation: runs the callback c, if any, and removes the actor b. */
public final class u_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public u_2(int kind, Object b, Object c) {
        this(kind, b, c, false);
    }

    public u_2(int kind, Object b, Object c, boolean d) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (a) {
            case 3:
                ((Group) ((MatchingDialog) b).views.b).addActor(new PkPlayerLine((PKInfoUser) c));
                break;
            case 5:
                ((KaraActor) c).direction = (Direction) b;
                break;
            case 6:
                if (c != null) ((Runnable) c).run();
                ((Actor) b).remove();
                break;
            default:
                throw new IllegalStateException("u_2 kind " + a + " has no step");
        }
    }
}
