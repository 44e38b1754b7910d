package app.action;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ParticleEffectActor;

import java.util.HashMap;

import app.core.GameApp;
import app.effect.EffectRequest;
import app.gfx.GameParticleEffect;

/** Pools particle effects by name (file particle/NAME.p) and hands out one-shot effect actors. */
public class EffectPool {

    private final HashMap<String, ParticleEffectPool> pools = new HashMap<>();

    public ParticleEffectPool.PooledEffect obtain(EffectRequest request) {
        ParticleEffectPool pool = pools.get(request.name);
        if (pool == null) {
            GameParticleEffect effect = GameApp.getInstance().assets.load(GameParticleEffect.class, "particle/" + request.name + ".p");
            pool = new ParticleEffectPool(effect, 4, 32);
            pools.put(request.name, pool);
        }
        ParticleEffectPool.PooledEffect effect = pool.obtain();
        if (request.scale != 1f) effect.scaleEffect(request.scale);
        return effect;
    }

    /** An actor playing the effect once; it removes itself and goes back to the pool when done. */
    public Actor obtain(String name, float scale) {
        final ParticleEffectPool.PooledEffect effect = obtain(new EffectRequest(name, scale));
        ParticleEffectActor actor = new ParticleEffectActor(effect, true) {
            @Override
            public boolean remove() {
                boolean removed = super.remove();
                if (removed) effect.free();
                return removed;
            }
        };
        actor.setAutoRemove(true);
        actor.start();
        return actor;
    }

    public Actor createEffect(String name, float scale) {
        return obtain(name, scale);
    }

    public Actor create(String name, float scale) {
        return obtain(name, scale);
    }

    /** A spine animation played once; onComplete runs when it ends, then the actor removes itself. */
    public Actor createEffect(String asset, String skin, String animation, Runnable onComplete) {
        return GameApp.getInstance().assets.createActor(asset, skin, animation, onComplete);
    }
}
