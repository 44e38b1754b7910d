package app.gfx;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/** A particle effect loaded through the asset manager. */
public class GameParticleEffect extends ParticleEffect {
}
