package app.gfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** A texture atlas built from already loaded page textures. */
public class MaskedTextureAtlas extends TextureAtlas {
    public MaskedTextureAtlas(TextureAtlas.TextureAtlasData data) {
        super(data);
    }
}
