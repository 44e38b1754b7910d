package com.android.billingclient.api;

import app.actor.KaraActor;
import app.pk.dialog.MatchingDialog;
import app.pk.ui.PkPlayerLine;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import com.badlogic.gdx.scenes.scene2d.Group;
import cn.lorrolix.match3.core.enums.Direction;
import app.debug.ActorFactory;
import app.dialog.SupplyDialog;
import app.dialog.RedeemCodeDialog;
import app.dialog.RedeemSuccessEffect;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;
import com.badlogic.gdx.math.Vector2;

/** A deferred step chosen by kind: 3 shows a flying element hitting PK pet b at point c; 7 closes supply dialog b with the purchase step c; 5 adds rival line c to a matching dialog b; 6 pays redeemed code c in redeem dialog b; 8, 10 and 11 run the follow-up c once a move ends; 9 turns a road walker b to face c. */
public final class v_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public v_2(int kind, Object b, Object c) {
        this(kind, b, c, false);
    }

    public v_2(int kind, Object b, Object c, boolean d) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (a) {
            case 3: {
                PlayHeadGroup target = (PlayHeadGroup) b;
                Vector2 hitPos = (Vector2) c;
                if (target.getStage() != null) {
                    ActorFactory.playEffect("pk/beatEffect", "explode", hitPos.x, hitPos.y, target.getStage());
                    target.playHurt(1);
                }
                break;
            }
            case 6: {
                RedeemCodeDialog dialog = (RedeemCodeDialog) b;
                dialog.redeemedCoins = ((RedeemCode) c).getCoin();
                new RedeemSuccessEffect(dialog, dialog.redeemedCoins).run();
                break;
            }
            case 7:
                ((SupplyDialog) b).hide((Runnable) c);
                break;
            case 5:
                ((Group) ((MatchingDialog) b).views.c).addActor(new PkPlayerLine((PKInfoUser) c));
                break;
            case 8:
            case 10:
            case 11:
                if (c != null) ((Runnable) c).run();
                break;
            case 9:
                ((KaraActor) b).direction = (Direction) c;
                break;
            default:
                throw new IllegalStateException("v_2 kind " + a + " has no step");
        }
    }
}
