/*
 * Draws a pooled particle effect at the actor's position, advancing it by the frame's delta time
 * on each draw; effect must be set before the first draw.
 */
package pet.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ParticleActor extends Actor {
    public ParticleEffectPool.PooledEffect effect;

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        ParticleEffect effect = this.effect;
        effect.setPosition(this.getX(), this.getY());
        effect.draw(batch, Gdx.graphics.getDeltaTime());
    }
}
