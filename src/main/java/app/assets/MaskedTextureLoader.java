/*
 * Asynchronous loader that builds a MaskedTexture from a colour image and a mask image. loadAsync
 * reads both pixmaps, merges them with PixmapAlphaMerger.mergeAlpha and leaves the texture data in
 * textureHolder. loadSync turns that data into a texture and, when parameters are given, sets its
 * filter and wrap.
 */
package app.assets;

import app.debug.PixmapAlphaMerger;
import app.gfx.MaskedTexture;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.Array;

/** 纹理加载器 */
public final class MaskedTextureLoader extends AsynchronousAssetLoader<MaskedTexture, MaskedTextureLoader.MaskedTextureParameters> {

    /**
     * Shared between the phases: each loadAsync overwrites textureData, and the next loadSync
     * consumes it.
     */
    public final MaskHolder textureHolder = new MaskHolder();

    public MaskedTextureLoader(InternalFileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MaskedTextureParameters params) {
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, MaskedTextureParameters params) {
        // Parameters are needed here, since both reads take basePath and the mask comes from
        // resolving maskPath.
        Pixmap source = PixmapLoader.loadPixmap(file, params.basePath);
        Pixmap mask = PixmapLoader.loadPixmap(resolve(params.maskPath), params.basePath);
        Pixmap bind = PixmapAlphaMerger.mergeAlpha(source, mask);

        // A null format keeps the merged pixmap's format; there are no mipmaps, and the texture
        // data does not dispose the pixmap.
        textureHolder.textureData = new PixmapTextureData(bind, null, false, false);
        // The inputs can be freed once merged, but the merged pixmap must outlive the texture
        // data.
        source.dispose();
        mask.dispose();
    }

    @Override
    public MaskedTexture loadSync(AssetManager manager, String fileName, FileHandle file, MaskedTextureParameters params) {
        if (textureHolder == null) {
            return null;
        }
        MaskedTexture texture = new MaskedTexture(textureHolder.textureData);
        if (params != null) {
            texture.setFilter(params.minFilter, params.magFilter);
            texture.setWrap(params.wrapU, params.wrapV);
        }
        return texture;
    }

    public static final class MaskedTextureParameters extends AssetLoaderParameters<MaskedTexture> {

        /**
         * All four settings are final, so every texture loaded here with parameters gets Nearest
         * filtering and ClampToEdge wrapping.
         */
        public final Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;

        public final Texture.TextureFilter magFilter = minFilter;

        public final Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;

        public final Texture.TextureWrap wrapV = wrapU;

        public String basePath;

        public String maskPath;
    }

    public static final class MaskHolder {

        public PixmapTextureData textureData;
    }
}
