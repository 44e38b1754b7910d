/*
 * Works as a two-phase libGDX loader. getDependencies parses the atlas file into data and lists
 * one texture per page, carrying that page's format, mipmap and filter settings. Once the
 * AssetManager has loaded those textures, load attaches each one to its page and wraps data in a
 * GameTextureAtlas. data is shared by the two calls, so for a given file they must run in that
 * order.
 */
package app.assets;

import app.gfx.GameTextureAtlas;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/** Loads a GameTextureAtlas; its page images come from imageFolder, or from the atlas file's folder. */
public final class AtlasLoader extends SynchronousAssetLoader<GameTextureAtlas, AtlasLoader.AtlasParameters> {

    public TextureAtlas.TextureAtlasData data;

    public AtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AtlasParameters params) {
        // With no parameters or no imageFolder, the page images are looked up beside the atlas
        // file.
        FileHandle imgDir = params != null && params.imageFolder != null ? resolve(params.imageFolder) : file.parent();
        data = new TextureAtlas.TextureAtlasData(file, imgDir, false);
        Array<AssetDescriptor> deps = new Array<>();
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            TextureLoader.TextureParameter tp = new TextureLoader.TextureParameter();
            tp.format = page.format;
            tp.genMipMaps = page.useMipMaps;
            tp.minFilter = page.minFilter;
            tp.magFilter = page.magFilter;
            deps.add(new AssetDescriptor(page.textureFile, Texture.class, tp));
        }
        return deps;
    }

    @Override
    public GameTextureAtlas load(AssetManager manager, String fileName, FileHandle file, AtlasParameters params) {
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Backslashes become slashes so the key matches the name under which the dependency's
            // texture was registered.
            page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }
        GameTextureAtlas atlas = new GameTextureAtlas(data);
        // Clearing data keeps this file's pages from carrying over to the next atlas.
        data = null;
        return atlas;
    }

    public static final class AtlasParameters extends AssetLoaderParameters<GameTextureAtlas> {
        public String imageFolder;
    }
}
