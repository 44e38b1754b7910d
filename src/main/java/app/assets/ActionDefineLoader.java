/*
 * Synchronous asset-manager loader that reads a file as XML, passes the parsed root to
 * ActionXmlParser.parse with a second argument of 0, then sets the name of the returned
 * ActionDefine. Any exception while reading, parsing or naming is logged under the ActionLoader
 * tag, and the loader returns null instead of throwing.
 */
package app.assets;

import app.actions.ActionXmlParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.entity.ActionDefine;

/** 动作定义加载器 */
public final class ActionDefineLoader extends SynchronousAssetLoader<ActionDefine, ActionDefineLoader.ActionLoaderParameters> {

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ActionLoaderParameters params) {
        // Null means no other assets have to be loaded before this one.
        return null;
    }

    public ActionDefineLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ActionDefine load(AssetManager assetManager, String fileName, FileHandle file, ActionLoaderParameters params) {
        ActionDefine actionDefine;
        // Without params the define is named after its file name.
        try {
            actionDefine = ActionXmlParser.parse(new XmlReader().parse(file.readString()), 0);
            actionDefine.name = params != null ? params.actionName : fileName;
        } catch (Exception e) {
            Gdx.app.error("ActionLoader", "load() - fileName=" + fileName + ",error,e=" + e.getMessage(), e);
            actionDefine = null;
        }
        return actionDefine;
    }

    /**
     * When these parameters are passed, actionName becomes the define's name even if it is null.
     */
    public static final class ActionLoaderParameters extends AssetLoaderParameters<ActionDefine> {

        public String actionName;

    }
}
