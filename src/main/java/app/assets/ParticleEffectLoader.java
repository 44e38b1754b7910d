/*
 * Synchronous loader for GameParticleEffect that takes its images either from a texture atlas or
 * from the effect file's folder. When atlasPath is set, getDependencies asks the asset manager to
 * load that atlas first, and load then fetches it. Otherwise load passes the effect file's parent
 * folder instead.
 */
package app.assets;

import app.gfx.GameParticleEffect;
import app.gfx.GameTextureAtlas;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/** 粒子特效加载器 */
public final class ParticleEffectLoader extends SynchronousAssetLoader<GameParticleEffect, ParticleEffectLoader.ParticleEffectParameters> {

    public ParticleEffectLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ParticleEffectParameters params) {
        Array<AssetDescriptor> deps = null;
        // The atlas is requested with imageFolder handed on as its image folder.
        if (params != null && params.atlasPath != null) {
            deps = new Array<>();
            AtlasLoader.AtlasParameters parameter = new AtlasLoader.AtlasParameters();
            parameter.imageFolder = params.imageFolder;
            deps.add(new AssetDescriptor(params.atlasPath, GameTextureAtlas.class, parameter));
        }
        return deps;
    }

    @Override
    public GameParticleEffect load(AssetManager assetManager, String fileName, FileHandle file, ParticleEffectParameters params) {
        GameParticleEffect effect = new GameParticleEffect();
        // This test must match the one in getDependencies, because assetManager.get only succeeds
        // for the atlas declared there.
        if (params != null && params.atlasPath != null) {
            GameTextureAtlas atlas = assetManager.get(params.atlasPath, GameTextureAtlas.class);
            effect.load(file, atlas, null);
        } else {
            // With no atlas, the effect file's parent folder is passed as the second argument.
            effect.load(file, file.parent());
        }
        return effect;
    }

    public static final class ParticleEffectParameters extends AssetLoaderParameters<GameParticleEffect> {
        public String atlasPath;
        public String imageFolder;
    }
}
