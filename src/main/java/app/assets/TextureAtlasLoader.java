/*
 * Synchronous loader for MaskedTextureAtlas whose page images each come with a mask file.
 * getDependencies parses the atlas description into the data field and declares one
 * MaskedFormatTexture per page. The asset manager calls load after those textures are ready; load
 * attaches each texture to its page and builds the atlas from the same data.
 */
package app.assets;

import app.gfx.MaskedFormatTexture;
import app.gfx.MaskedTextureAtlas;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public final class TextureAtlasLoader extends SynchronousAssetLoader<MaskedTextureAtlas, TextureAtlasLoader.TextureAtlasLoaderParameters> {

    /**
     * Set in getDependencies and read in load, so both must run for the same atlas, in that order.
     */
    public TextureAtlas.TextureAtlasData data;

    public TextureAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle atlasFile, TextureAtlasLoaderParameters parameter) {
        FileHandle imgDir = atlasFile.parent();
        if (parameter != null)
            data = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, false);
        else
            data = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, false);

        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        // Each page keeps its own format and mipmap flag, both filters become Linear, and the mask
        // path swaps .bat for .mask, so ui/main.bat becomes ui/main.mask.
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            MaskedFormatTextureLoader.MaskedFormatTextureParameters fParam = new MaskedFormatTextureLoader.MaskedFormatTextureParameters();
            fParam.format = page.format;
            fParam.useMipMaps = page.useMipMaps;
            fParam.magFilter = fParam.minFilter = Texture.TextureFilter.Linear;
            fParam.basePath = null;
            fParam.maskPath = page.textureFile.path().replace(".bat", ".mask");
            dependencies.add(new AssetDescriptor(page.textureFile, MaskedFormatTexture.class, fParam));
        }
        return dependencies;
    }

    @Override
    public MaskedTextureAtlas load(AssetManager manager, String fileName, FileHandle atlasFile, TextureAtlasLoaderParameters parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Backslashes become forward slashes to match the key under which the dependency was
            // registered, so ui\main.bat is looked up as ui/main.bat.
            page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), MaskedFormatTexture.class);
        }
        return new MaskedTextureAtlas(data);
    }

    public static final class TextureAtlasLoaderParameters extends AssetLoaderParameters<MaskedTextureAtlas> {
    }
}
