package app.gfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/** A texture whose alpha comes from a separate mask image. */
public class MaskedTexture extends Texture {
    public MaskedTexture(TextureData data) {
        super(data);
    }
}
