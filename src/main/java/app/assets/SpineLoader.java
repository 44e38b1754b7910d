/*
 * Synchronous loader that reads a Spine skeleton JSON against a texture atlas and returns the
 * atlas, the JSON file and the parsed data together as a LoadedSkeletonAsset. getDependencies
 * declares the atlas at atlasPath so the asset manager loads it first. load then fetches that
 * atlas, parses the file at skeletonPath and names the skeleton data after that file.
 */
package app.assets;

import app.gfx.GameTextureAtlas;
import app.gfx.LoadedSkeletonAsset;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/** 骨骼动画加载器 */
public final class SpineLoader extends SynchronousAssetLoader<LoadedSkeletonAsset, SpineLoader.SpineParameters> {

    public SpineLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SpineParameters params) {
        Array<AssetDescriptor> deps = null;
        // The atlas is declared only when atlasPath is set, and atlasFolder becomes its image
        // folder.
        if (params != null && params.atlasPath != null) {
            deps = new Array<>();
            AtlasLoader.AtlasParameters parameter = new AtlasLoader.AtlasParameters();
            parameter.imageFolder = params.atlasFolder;
            deps.add(new AssetDescriptor(params.atlasPath, GameTextureAtlas.class, parameter));
        }
        return deps;
    }

    @Override
    public LoadedSkeletonAsset load(AssetManager assetManager, String fileName, FileHandle file, SpineParameters params) {
        // The atlas must already be loaded, which the dependency declared in getDependencies
        // arranges.
        GameTextureAtlas atlas = assetManager.get(params.atlasPath, GameTextureAtlas.class);
        FileHandle skeletonFile = resolve(params.skeletonPath);
        SkeletonJson skeletonReader = new SkeletonJson(atlas);
        // A scale of 1 keeps skeleton coordinates as they are in the JSON.
        skeletonReader.setScale(1.0F);
        if (skeletonFile == null) {
            throw new IllegalArgumentException("file cannot be null.");
        }
        SkeletonData skeletonData = skeletonReader.readSkeletonData(skeletonFile.read());
        // For example, the skeleton path heroes/knight.json gives the name knight.
        skeletonData.setName(skeletonFile.nameWithoutExtension());

        // The atlas, the source file and the parsed data travel together to the caller.
        LoadedSkeletonAsset asset = new LoadedSkeletonAsset();
        asset.atlas = atlas;
        asset.skeletonFile = skeletonFile;
        asset.skeletonData = skeletonData;
        return asset;
    }

    public static final class SpineParameters extends AssetLoaderParameters<LoadedSkeletonAsset> {
        public String atlasPath;
        public String atlasFolder;
        public String skeletonPath;
    }
}
