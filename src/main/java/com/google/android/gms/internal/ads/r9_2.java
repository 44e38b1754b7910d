package com.google.android.gms.internal.ads;

import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.CameraTarget;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

/**
 * Deferred step. Kind 2: the PK target plays one hurt per attacking element. Kind 4: the board
 * pauses on the camera target just reached, then scrolls on through the rest of the queue.
 */
public final class r9_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public r9_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (d) {
            case 2:
                ((PlayHeadGroup) c).playHurt(((List<?>) b).size());
                break;
            case 4: {
                final GameBoard board = (GameBoard) a;
                final ArrayList<CameraTarget> rest = (ArrayList<CameraTarget>) b;
                final Runnable done = (Runnable) c;
                board.addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        board.scrollThruQueue(rest, done);
                    }
                })));
                break;
            }
            default:
                break;
        }
    }
}
