package app.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.StageHolder;
import app.widgets.SpineActor;

/**
 * A partner that throws an effect at one board point: when fed it powers up, the effect pops at
 * getPopupAnchor, flies to getTarget (set by collectTargets) and explodes there, then the callback runs.
 */
public abstract class JigsawPointHelper extends RolePanel {

    public JigsawPointHelper(String roleType, int maxCount, StageHolder game) {
        super(roleType, maxCount, game);
    }

    public abstract SpineActor createEffect();

    public abstract Vector2 getPopupAnchor();

    public abstract Vector2 getTarget();

    public abstract void playExplode(Vector2 target, SpineActor effect);

    @Override
    public void feedRole(final Runnable callback) {
        super.feedRole(callback);
        playPowerupAnim(new Runnable() {
            @Override
            public void run() {
                final SpineActor effect = createEffect();
                Vector2 from = getPopupAnchor();
                effect.setPosition(from.x, from.y);
                getStage().addActor(effect);
                final Vector2 to = getTarget();
                effect.addAction(Actions.sequence(
                        Actions.moveTo(to.x, to.y, 0.4f, Interpolation.pow2In),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                playExplode(to, effect);
                                if (callback != null) callback.run();
                            }
                        })));
            }
        });
    }
}
