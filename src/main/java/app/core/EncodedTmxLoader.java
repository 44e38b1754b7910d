/*
 * Loads a Tiled map from a byte-masked copy of its .tmx file. The bytes are unmasked with the
 * shared key, decoded as UTF-8 XML, and handed to the inherited parser and map builder.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.core.GameApp;

public final class EncodedTmxLoader extends BaseTmxLoader {

	public EncodedTmxLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public final TiledMap load (String fileName,  TmxMapLoader.Parameters parameters) {
		// Every ".tmx" in the path is replaced, so the stored file must carry the requested name
		// with the .bat extension.
		FileHandle tmxFile = resolve(fileName.replace(".tmx", ".bat"));
		
		String key = GameApp.encryptionKey;
		String xmlData = null;
		try {
			byte[] keyBs  = tmxFile.readBytes();
			// 用密钥的哈希值异或还原字节
	        for (int i = 0; i < keyBs .length; i++) {
	        	// The compound XOR narrows the key's hash to its low eight bits, so the same byte
	        	// masks every position, and a second pass restores the data.
	        	keyBs[i] ^= key.hashCode();
	        }
			xmlData = new String(keyBs,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
				Gdx.app.log("StringEncoder", "decodeToString()- error,file=" + tmxFile, e);
				throw new GdxRuntimeException("Error reading map file: " + tmxFile, e);
			}
		
		// xmlData holds the decoded map text here.
		root = xml.parse(xmlData);
		TiledMap map = loadMap(root, parameters, tmxFile);
		return map;
	}
}
