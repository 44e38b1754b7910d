/*
 * Actor that draws a star as a pooled "starTail" particle effect with the "interface/starOn" image
 * on top. Both are created once in the constructor and positioned from the actor on every draw.
 * showParticles is always true, while showImage can be cleared to draw only the tail.
 */
package app.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.action.EffectPool;
import app.core.GameApp;
import app.debug.ActorLayout;
import app.effect.EffectRequest;

public final class StarActor extends Actor {
    public final boolean showParticles;
    public final Image starImage;
    public final ParticleEffectPool.PooledEffect tailEffect;
    public boolean showImage;

    public StarActor() {
        this.showImage = true;
        this.showParticles = true;
        starImage = GameApp.get().images.createImage("interface/starOn");
        starImage.setSize(76f, 82f);
        ActorLayout.centerOrigin(starImage);
        final EffectPool pool = GameApp.get().effects;
        tailEffect = pool.obtain(new EffectRequest("starTail", 1f));
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        ParticleEffectPool.PooledEffect effect;
        if (showParticles) {
            effect = tailEffect;
            effect.setPosition(getX(), getY());
            // The effect advances by the frame delta while it is drawn, so it animates only while
            // this actor is being drawn.
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
        if (showImage) {
            Image star = starImage;
            // The image is centered on the actor's x/y, the same point the particles use, not on
            // the center of the actor's bounds.
            star.setPosition(getX(), getY(), Align.center);
            star.draw(batch, parentAlpha);
        }
    }

}
