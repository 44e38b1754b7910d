package app.gfx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/** A texture whose alpha comes from a separate mask image. */
public class MaskedFormatTexture extends Texture {
    public MaskedFormatTexture(TextureData data) {
        super(data);
    }
}
