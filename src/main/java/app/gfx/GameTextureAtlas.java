package app.gfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/** A texture atlas built from already loaded page textures. */
public class GameTextureAtlas extends TextureAtlas {
    public GameTextureAtlas(TextureAtlas.TextureAtlasData data) {
        super(data);
    }
}
