/*
 * Synchronous asset-manager loader that builds AnimationData from a file with
 * AnimationParser.parse and declares no dependencies. A parse failure is logged under the
 * AnimationLoader tag, and load then returns null, so the caller gets null rather than the
 * exception.
 */
package app.assets;

import app.animation.AnimationData;
import app.debug.AnimationParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * 动画加载器
 * @see AnimationData
 */
public final class AnimationLoader extends SynchronousAssetLoader<AnimationData, AnimationLoader.AnimationLoaderParameters> {

    /**
     * The resolver maps asset names to file handles for this loader.
     */
    public AnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public AnimationData load(AssetManager assetManager, String fileName, FileHandle file, AnimationLoaderParameters params) {
        AnimationData animation;
        try {
            animation = AnimationParser.parse(file);
            String name = params != null ? params.fileName : fileName;
        } catch (Exception e) {
            Gdx.app.error("AnimationLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
            // Null, not a partial result, is how a failed parse is reported.
            animation = null;
        }
        return animation;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AnimationLoaderParameters params) {
        // No other assets have to be loaded before this one.
        return null;
    }

    /**
     * @see AnimationData
     */
    public static final class AnimationLoaderParameters extends AssetLoaderParameters<AnimationData> {
        public String fileName;
    }
}
