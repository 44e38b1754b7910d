package app.gfx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

/** A skeleton read from its file together with the atlas it draws from. */
public class LoadedSkeletonAsset {
    public TextureAtlas atlas;
    public FileHandle skeletonFile;
    public SkeletonData skeletonData;
}
