package com.google.android.gms.internal.ads;

import app.core.GameStorage;
import app.reward.GameResultHandler;
import cn.lorrolix.entities.BoosterType;

/**
 * Close callback of the booster unlock dialog (kind 1): grants the unlocked booster's initial
 * reward once, records it as claimed, then continues the level start.
 */
public final class x6_2 implements Runnable {
    public static final int INIT_REWARD_COUNT = 3;

    public final GameResultHandler a;
    public final BoosterType b;
    public final Runnable c;
    public final int d;

    public x6_2(GameResultHandler a, BoosterType b, Runnable c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        if (d == 1) {
            GameStorage storage = GameStorage.getInstance();
            storage.addInt(b.code, INIT_REWARD_COUNT);
            storage.settings.putBoolean("init_reward_" + b.code, true, true);
            if (a.screen.getView() != null) {
                a.screen.getView().refresh();
            }
        }
        if (c != null) {
            c.run();
        }
    }
}
