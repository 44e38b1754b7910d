/*
 * Holds one level's map data: per-cell layer strings keyed by grid coordinates, map properties,
 * object and image layer data keyed by layer name, and the layer names. Setters fill it and
 * getters return the stored maps themselves. Cell lookups build a new GridPoint2 and rely on its
 * x/y equality. dataMap has no default, so setDataMap must run before any cell read or write.
 */
package cn.lorrolix.entities;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TiledMapDefinition implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int level;
	private int sizeX;
	private int sizeY;
	/**
	 * 地图数据；
	 * key为坐标 GridPoint2(x,y)；
	 * value为Map类型：
	 * key为某个层名，对应图层名为String类型
	 * value为该层的地图数据，用字符表示
	 */
	private Map<GridPoint2,Map<String,String>> dataMap;
	private Map<String,String> propertyMap;
	//图层
	private Map<String,Map<String,Object>> objectLayerDataMap;

	//ImageLayer
	private Map<String,Map<String,Object>> imageLayerDataMap;
	private List<String> layerNames;



	public Map<String, String> getContext(int x, int y) {
		return dataMap.get(new GridPoint2(x, y));
	}

	public Map<GridPoint2, Map<String, String>> getDataMap() {
		return dataMap;
	}
	//imageLayer
	public Map<String, Object> getImageLayerData(String n) {
		// Scans the keys one by one and returns the entry whose key equals n, or null when none
		// match.
		for(String key :imageLayerDataMap.keySet()){
			if(key.equals(n)){
				return imageLayerDataMap.get(key);
			}
		}
		return null;
	}

	public Map<String, Map<String, Object>> getImageLayerDataMap() {
		return imageLayerDataMap;
	}

	public List<String> getLayerNames() {
		return layerNames;
	}
	
	public String getLayerValue(int x,int y,String layerName){
		Map<String,String> values = dataMap.get(new GridPoint2(x, y));
		// A cell with no entry gives null instead of failing, e.g. getLayerValue(5,5,"a") on an
		// empty map.
		if(values != null){
			return values.get(layerName);
		}
		return null;
	}
	
	public int getLevel() {
		return level;
	}
	//获取数据
	public Map<String, Object> getObjectLayerData(String n) {
		// Same linear key scan as getImageLayerData, over the object layer map.
		for(String key :objectLayerDataMap.keySet()){
			if(key.equals(n)){
				return objectLayerDataMap.get(key);
			}
		}
		return null;
	}

	public Map<String, Map<String, Object>> getObjectLayerDataMap() {
		return objectLayerDataMap;
	}

	public Map<String, String> getPropertyMap() {
		return propertyMap;
	}
	
	public int getSizeX() {
		return sizeX;
	}
	
	public int getSizeY() {
		return sizeY;
	}
	
	public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
		this.dataMap = dataMap;
	}
	//图片数据
	public void setImageLayerDataMap(Map<String,Map<String,Object>> imageLayerDataMap) {
		this.imageLayerDataMap = imageLayerDataMap;
	}

	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}
	
	public void setLayerValue(int x,int y,String layerName,String value){
		GridPoint2 gp2 = new GridPoint2(x, y);
		Map<String, String> values = dataMap.get(gp2);
		// The per-cell map is created on first write: setting layer "a" at (2,3) makes a new
		// HashMap for that cell, and a later write of layer "b" at (2,3) reuses it.
		if(values ==null){
			values = new HashMap<String, String>();
			dataMap.put(gp2, values);
		}
		values.put(layerName, value);
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setObjectLayerDataMap(Map<String, Map<String, Object>> objectLayerDataMap) {
		this.objectLayerDataMap = objectLayerDataMap;
	}

	public void setPropertyMap(Map<String, String> propertyMap) {
		this.propertyMap = propertyMap;
	}
	
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}
	
	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}
	
	@Override
	public String toString() {
		// The text is labelled LevelDataDefinition and leaves out the object and image layer maps.
		return "LevelDataDefinition{" +
				"level=" + level +
				", sizeX=" + sizeX +
				", sizeY=" + sizeY +
				", dataMap=" + dataMap +
				", propertyMap=" + propertyMap +
				", layerNames=" + layerNames +
				'}';
	}
}
