/*
 * Asynchronous loader that builds a MaskedFormatTexture from a colour image plus a separate mask
 * image. loadAsync reads both pixmaps, merges them with PixmapAlphaMerger.mergeAlpha and parks the
 * resulting texture data in textureHolder. loadSync then wraps that data in a texture and applies
 * the filter and wrap settings from the parameters.
 */
package app.assets;

import app.debug.PixmapAlphaMerger;
import app.gfx.MaskedFormatTexture;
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
public final class MaskedFormatTextureLoader extends AsynchronousAssetLoader<MaskedFormatTexture, MaskedFormatTextureLoader.MaskedFormatTextureParameters> {

    /**
     * Hand-off between the two phases: loadAsync writes textureData and the following loadSync for
     * the same asset reads it, so that pair must finish before another asset's loadAsync
     * overwrites it.
     */
    public final MaskedFormatHolder textureHolder = new MaskedFormatHolder();

    public MaskedFormatTextureLoader(InternalFileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MaskedFormatTextureParameters params) {
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, MaskedFormatTextureParameters params) {
        Pixmap.Format format = null;
        boolean mipmaps = false;
        if (params != null) {
            format = params.format;
            mipmaps = params.useMipMaps;
        }
        // Both images are read with the same basePath, and the mask file is located by resolving
        // params.maskPath through this loader's resolver.
        Pixmap source = PixmapLoader.loadPixmap(file, params.basePath);
        Pixmap mask = PixmapLoader.loadPixmap(resolve(params.maskPath), params.basePath);
        Pixmap bind = PixmapAlphaMerger.mergeAlpha(source, mask);

        // A null format keeps the merged pixmap's own format, and the last false means the texture
        // data does not dispose the pixmap.
        textureHolder.textureData = new PixmapTextureData(bind, format, mipmaps, false);
        // Only the two inputs are freed here; the merged pixmap stays alive because the texture
        // data still refers to it.
        source.dispose();
        mask.dispose();
    }

    @Override
    public MaskedFormatTexture loadSync(AssetManager manager, String fileName, FileHandle file, MaskedFormatTextureParameters params) {
        if (textureHolder == null) {
            return null;
        }
        // Texture creation needs the GL context, which loadSync runs with and loadAsync does not.
        MaskedFormatTexture texture = new MaskedFormatTexture(textureHolder.textureData);
        if (params != null) {
            texture.setFilter(params.minFilter, params.magFilter);
            texture.setWrap(params.wrapU, params.wrapV);
        }
        return texture;
    }

    /** 纹理参数 */
    public static final class MaskedFormatTextureParameters extends AssetLoaderParameters<MaskedFormatTexture> {

        public Pixmap.Format format = null;

        public boolean useMipMaps = false;

        /**
         * magFilter copies this value when the object is built, so changing minFilter later leaves
         * magFilter as it was.
         */
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;

        public Texture.TextureFilter magFilter = minFilter;

        public final Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;

        public final Texture.TextureWrap wrapV = wrapU;

        public String basePath;

        public String maskPath;
    }

    /** 纹理数据 */
    public static final class MaskedFormatHolder {

        public PixmapTextureData textureData;
    }
}
