/*
 * Turns a masked Tiled map into a TiledMapDefinition; mapPath and resolver must be set before
 * buildDefinition, which loads the map through EncodedTmxLoader and keeps it in map. Tile ids from
 * four tilesets are mapped to their type property, and layer 0 fixes the grid size. Layer names
 * and map properties are copied, and a per-cell table records the tile type each listed layer
 * places there.
 */
package app.core;

import cn.lorrolix.entities.TiledMapDefinition;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TiledMapDefinitionBuilder {
	public String mapPath;
	public FileHandleResolver resolver;

	public int width;
	public int height;
	public TiledMap map;
	public ArrayList<String> layerNames;
	public HashMap<String,String> properties;
	
	public HashMap elementTypes;//id->type
	public final TiledMapDefinition buildDefinition(){
		EncodedTmxLoader tiledLoader = new EncodedTmxLoader(resolver);
		TmxMapLoader.Parameters param = new TmxMapLoader.Parameters();
		
		map = tiledLoader.load(mapPath,param);

		TiledMapTileSets tileSets = map.getTileSets();
		// Ids are boxed Integers here and in the lookup below, so the keys match; an id found in
		// several of these sets keeps the type from the last set listed.
		HashMap elementTypes = new HashMap();
		List<String> typeSetNames = new ArrayList<>();
		{
			typeSetNames.add("elements");
			typeSetNames.add("magics");
			typeSetNames.add("numbers");
			typeSetNames.add("drops");
		}
		if(typeSetNames.size() > 0){
			for(String setName : typeSetNames){
				TiledMapTileSet tileSet = tileSets.getTileSet(setName);
				// A missing tileset is skipped, and tiles without a type property get no entry.
				if(tileSet != null){
					Iterator<TiledMapTile> tileIt = tileSet.iterator();
					while(tileIt.hasNext()){
						TiledMapTile tile = tileIt.next();
						MapProperties tp = tile.getProperties();
						Object typeName = tp.get("type");
						if(typeName != null){
							elementTypes.put(tile.getId(), typeName.toString());
						}
					}
				}
			}
		}
		
		this.elementTypes = elementTypes;
		
		// The first layer must be a tile layer; its width and height bound every loop below, so
		// other layers are read only within this grid.
		TiledMapTileLayer mapLayer = (TiledMapTileLayer)map.getLayers().get(0);
		width = mapLayer.getWidth();
		height = mapLayer.getHeight();
		
		TiledMapDefinition rtn = new TiledMapDefinition();
		rtn.setSizeX(width);
		rtn.setSizeY(height);
		
		layerNames = new ArrayList<>();
		{
			MapLayers mapLayers = map.getLayers();
			for(MapLayer mapL : mapLayers){
				layerNames.add(mapL.getName());
			}
		}
		{
			properties = new HashMap<String,String>();
			MapProperties mps = map.getProperties();
			Iterator<String> keyIt = mps.getKeys();
			while(keyIt.hasNext()){
				String key = keyIt.next();
				// Values are stored in their toString form, so numeric or boolean properties
				// become text.
				String value = mps.get(key).toString();
				properties.put(key, value);
			}
		}
		rtn.setLayerNames(layerNames);
		rtn.setPropertyMap(properties);
		
		Map dataMap = null;
		List<String> layers = new ArrayList<>();
		{
			layers.add("elements");
			layers.add("magics");
			layers.add("bubbles");
			layers.add("locks");
			layers.add("frozens");
			layers.add("coverings");
			layers.add("startPoints");
			layers.add("endPoints");
			layers.add("numbers");
			layers.add("drops");
			layers.add("dropStarts");
			layers.add("dropEnds");
			layers.add("hidePortals");
			layers.add("seqs");
			layers.add("feedTypes");
			layers.add("feedCounts");
			layers.add("unionCoverings");
			layers.add("unionTypes");
			layers.add("unionCounts");
			layers.add("groupIds");
			// Layers whose names start with roads, then those starting with pointSeeds, are
			// appended in map order after the fixed names.
			for(String layerName : layerNames){
				if(layerName.startsWith("roads")){
					layers.add(layerName);
				}
			}
			for(String layerName : layerNames){
				if(layerName.startsWith("pointSeeds")){
					layers.add(layerName);
				}
			}
			if(layers.size() > 0){
				dataMap = new HashMap();
				
				Map<String ,Map<GridPoint2, String>> layerData = new HashMap();//layer name -> point -> type
				for(String layerName : layers){
					Map<GridPoint2, String> typeNames = new HashMap();
					// A listed layer absent from the map still gets an empty point map, so the
					// lookups below never return null.
					TiledMapTileLayer numLayer = (TiledMapTileLayer)map.getLayers().get(layerName);
					if(numLayer != null){
						for(int y=0;y<height;y++){
							for(int x=0;x<width;x++){
								String typeName = null;
								{
									Map types = this.elementTypes;
									if(types != null){
										Cell cell = numLayer.getCell(x, y);
										if(cell != null){
											int id = cell.getTile().getId();
											typeName = (String) types.get(id);
											// Every placed tile must have a typed id from the sets
											// above; an unknown id aborts the whole build.
											if(typeName == null)
												throw new IllegalStateException("id =" + id + " not defined!");
										}
									}
								}
								if(typeName != null){
									typeNames.put(new GridPoint2(x, y), typeName);
								}
							}
						}
					}
					layerData.put(layerName, typeNames);
				}
				// GridPoint2 compares by coordinates, so the fresh point here finds the entries
				// stored in the first pass. Every cell gets a map, empty if no layer has a tile
				// there; for example, typed tiles A in elements and B in locks give {elements=A,
				// locks=B}.
				for(int y=0;y<height;y++){
					for(int x=0;x<width;x++){
						GridPoint2 p = new GridPoint2(x, y);
						Map<String ,String> layerData_p = new HashMap<>();
						dataMap.put(p, layerData_p);
						for(String layerName : layers){
							String elementType = layerData.get(layerName).get(p);
							if(elementType != null){
								layerData_p.put(layerName, elementType);
							}
						}
					}
				}
			}
		}
		// Only the cell table is filled; image and object layer data stay null.
		rtn.setDataMap(dataMap);
		rtn.setImageLayerDataMap(null);
		rtn.setObjectLayerDataMap(null);
		return rtn;
	}
}
