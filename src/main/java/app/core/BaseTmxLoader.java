package app.core;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.ImageResolver;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A TMX loader that builds the map from an already parsed document, so subclasses can read the
 * document text their own way.
 */
public class BaseTmxLoader extends TmxMapLoader {

    public BaseTmxLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /** Loads the tile set images the document names, beside tmxFile, and builds the map. */
    protected TiledMap loadMap(XmlReader.Element root, TmxMapLoader.Parameters parameters, FileHandle tmxFile) {
        if (parameters == null) parameters = new TmxMapLoader.Parameters();
        this.root = root;
        ObjectMap<String, Texture> textures = new ObjectMap<>();
        for (FileHandle textureFile : getDependencyFileHandles(tmxFile)) {
            Texture texture = new Texture(textureFile, parameters.generateMipMaps);
            texture.setFilter(parameters.textureMinFilter, parameters.textureMagFilter);
            textures.put(textureFile.path(), texture);
        }
        TiledMap map = loadTiledMap(tmxFile, parameters, new ImageResolver.DirectImageResolver(textures));
        map.setOwnedResources(textures.values().toArray());
        return map;
    }
}
