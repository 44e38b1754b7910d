package app.effect;

/** Which particle effect to take from the pool, and at what scale. */
public class EffectRequest {
    public final String name;
    public final float scale;

    public EffectRequest(String name, float scale) {
        this.name = name;
        this.scale = scale;
    }
}
