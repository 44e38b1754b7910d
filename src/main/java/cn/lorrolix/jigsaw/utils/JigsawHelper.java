/*
 * Builds and analyses the pieces of a 6-by-8 jigsaw board. The singleton reads each cell's layout
 * from a UI template once, and split then cuts one texture region into PieceGroup actors using
 * that layout and a cached Pixmap. disposeTextures releases the textures and pixmaps the helper
 * tracks. The static helpers look pieces up by home cell (pieceInfo.gridPosition) or by current
 * cell (gridPosition), group pieces that sit correctly beside each other, list empty or border
 * cells, and grow random connected sets of cells to choose candidate pieces.
 */
package cn.lorrolix.jigsaw.utils;

import app.debug.ActorFactory;
import app.debug.DebugLog;
import app.debug.DistanceUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import jigsaw.PieceDefine;
import jigsaw.PieceGroup;

import app.core.GameApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JigsawHelper {
	//记录分出的JigsawPie定义信息
	Map<GridPoint2, PieceDefine> infoMap = new HashMap<GridPoint2, PieceDefine>();
	/**
	 * Textures handed over through addNeedDisposeTexture; each one is disposed on the next
	 * disposeTextures call.
	 */
	List<Texture> needDisposeTextures = new ArrayList<Texture>();
	/**
	 * Pixmaps consumed by getPixmap, one per Texture object, so pixel data is read only once.
	 * split gives the same Pixmap to every piece, so pieces must not use it after disposeTextures.
	 */
	Map<Texture, Pixmap> texturePixmapMap = new HashMap<Texture, Pixmap>();

	/**
	 * Collects into groupTiles every piece linked to a through chains of correctly placed
	 * neighbours. A neighbour counts when it currently sits one cell away in a direction and its
	 * home cell is one cell away from a's home in that same direction; e.g. a at current (2,3)
	 * with home (4,1) links to a piece at current (2,4) with home (4,2). groupTiles is also the
	 * visited list that ends the recursion, and a itself is added only when a neighbour's search
	 * links back to it.
	 */
	public static void findAllMatchNearbyTiles(PieceGroup a, List<PieceGroup> allTiles, List<PieceGroup> groupTiles) {
    	//相邻的PIECE
    	List<PieceGroup> upTiles = findTileByCurrPoint(a.gridPosition.x, a.gridPosition.y + 1, allTiles);
    	List<PieceGroup> downTiles = findTileByCurrPoint(a.gridPosition.x, a.gridPosition.y - 1, allTiles);
    	List<PieceGroup> leftTiles = findTileByCurrPoint(a.gridPosition.x - 1, a.gridPosition.y, allTiles);
    	List<PieceGroup> rightTiles = findTileByCurrPoint(a.gridPosition.x + 1, a.gridPosition.y, allTiles);
    	// Only the first not-yet-grouped match in each direction is followed; any others are
    	// reached through the recursion, if at all.
    	for(PieceGroup c : upTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == a.pieceInfo.gridPosition.x && point.y == (a.pieceInfo.gridPosition.y + 1)) {
    			if(!groupTiles.contains(c)){
    				groupTiles.add(c);
        			findAllMatchNearbyTiles(c, allTiles, groupTiles);
    				break;
    			}
    		}
    	}
    	for(PieceGroup c : downTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == a.pieceInfo.gridPosition.x && point.y == (a.pieceInfo.gridPosition.y - 1)) {
    			if(!groupTiles.contains(c)){
    				groupTiles.add(c);
        			findAllMatchNearbyTiles(c, allTiles, groupTiles);
    				break;
    			}
    		}
    	}
    	for(PieceGroup c : leftTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == (a.pieceInfo.gridPosition.x - 1) && point.y == a.pieceInfo.gridPosition.y) {
    			if(!groupTiles.contains(c)){
    				groupTiles.add(c);
        			findAllMatchNearbyTiles(c, allTiles, groupTiles);
    				break;
    			}
    		}
    	}
    	for(PieceGroup c : rightTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == (a.pieceInfo.gridPosition.x + 1) && point.y == a.pieceInfo.gridPosition.y) {
    			if(!groupTiles.contains(c)){
    				groupTiles.add(c);
        			findAllMatchNearbyTiles(c, allTiles, groupTiles);
    				break;
    			}
    		}
    	}
	}

	/**
	 * Keeps the four corner cells of the fixed 6-by-8 grid (x 0..5, y 0..7) in their input order.
	 */
	public static List<GridPoint2> findCornerPoints(List<GridPoint2> sidePoints) {
		List<GridPoint2> cornerPoints = new ArrayList<GridPoint2>();
		for (GridPoint2 point : sidePoints) {
			if ((point.x == 0 && point.y == 0)
					|| (point.x == 0 && point.y == 7)
					|| (point.x == 5 && point.y == 0)
					|| (point.x == 5 && point.y == 7)) {
				cornerPoints.add(point);
			}
		}
		return cornerPoints;
	}

	/**
	 * Runs findAllMatchNearbyTiles from each piece not yet grouped. The link test is symmetric, so
	 * a piece with a matching neighbour brings both into the group. A lone piece leaves groupTiles
	 * empty and joins no group, so every group returned has at least two pieces.
	 */
	public static List<List<PieceGroup>> findGroupingList(List<PieceGroup> tiles) {
		List<List<PieceGroup>> gps = new ArrayList<List<PieceGroup>>();
		List<PieceGroup> doneTiles = new ArrayList<PieceGroup>();
		for(PieceGroup a : tiles){
			if(doneTiles.contains(a)){
				continue;
			}
        	doneTiles.add(a);
        	List<PieceGroup> groupTiles = new ArrayList<PieceGroup>();
        	findAllMatchNearbyTiles(a, tiles, groupTiles);
        	if(groupTiles.size()>0){
	        	gps.add(groupTiles);
	        	for(PieceGroup b : groupTiles){
	        		if(!doneTiles.contains(b)){
	        			doneTiles.add(b);
	        		}
	        	}
        	}
		}
		return gps;
	}

    /**
     * Uses the same neighbour test as findAllMatchNearbyTiles but goes only one level deep: it
     * returns every correctly placed piece directly around a.
     */
    public static List<PieceGroup> findMatchNearbyTiles(PieceGroup a, List<PieceGroup> tiles){
    	List<PieceGroup> result = new ArrayList<PieceGroup>();
    	List<PieceGroup> upTiles = findTileByCurrPoint(a.gridPosition.x, a.gridPosition.y + 1, tiles);
    	List<PieceGroup> downTiles = findTileByCurrPoint(a.gridPosition.x, a.gridPosition.y - 1, tiles);
    	List<PieceGroup> leftTiles = findTileByCurrPoint(a.gridPosition.x - 1, a.gridPosition.y, tiles);
    	List<PieceGroup> rightTiles = findTileByCurrPoint(a.gridPosition.x + 1, a.gridPosition.y, tiles);
    	for(PieceGroup c : upTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == a.pieceInfo.gridPosition.x && point.y == (a.pieceInfo.gridPosition.y + 1)) {
    			result.add(c);
    		}
    	}
    	for(PieceGroup c : downTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == a.pieceInfo.gridPosition.x && point.y == (a.pieceInfo.gridPosition.y - 1)) {
    			result.add(c);
    		}
    	}
    	for(PieceGroup c : leftTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == (a.pieceInfo.gridPosition.x - 1) && point.y == a.pieceInfo.gridPosition.y) {
    			result.add(c);
    		}
    	}
    	for(PieceGroup c : rightTiles){
    		GridPoint2 point = c.pieceInfo.gridPosition;
    		if(point.x == (a.pieceInfo.gridPosition.x + 1) && point.y == a.pieceInfo.gridPosition.y) {
    			result.add(c);
    		}
    	}
    	return result;
    }

	/**
	 * Adds one random cell next to any point in selectedPointList, then recurses until result
	 * holds num cells or no neighbour is left. Each pick is removed from tmp and appended to
	 * selectedPointList, so both lists change in place. Later picks can extend from earlier ones,
	 * which keeps the region connected; e.g. after picking (1,0) next to (0,0), the neighbours of
	 * both points are pooled for the next pick.
	 */
	private static void findNearbyPoints(List<GridPoint2> tmp, List<GridPoint2> selectedPointList, int num,
			List<GridPoint2> result) {
		List<GridPoint2> nearbyPointList = new ArrayList<GridPoint2>();
		for (GridPoint2 point : selectedPointList) {
			List<GridPoint2> list = findNearbyPoints(tmp, point, null);
			if (list != null && list.size() > 0) {
				for (GridPoint2 gp2 : list) {
					if (!nearbyPointList.contains(gp2)) {
						nearbyPointList.add(gp2);
					}
				}
			}
		}
		if (nearbyPointList.size() > 0) {
			int randomIndex = MathUtils.random(0, nearbyPointList.size() - 1);
			GridPoint2 point = nearbyPointList.get(randomIndex);
			if (result.size() < num) {
				if (!result.contains(point)) {
					result.add(point);
					tmp.remove(point);
					selectedPointList.add(point);
					if (result.size() < num) {
						findNearbyPoints(tmp, selectedPointList, num, result);
					}
				}
			}
		}
	}
	
	
	/**
	 * 查找离v最近的GridPoint2，返回其所在的格子坐标
	 * @param v
	 * @param list
	 * @return
	 */
	public static GridPoint2 findNearestPoint(Vector2 v,List<GridPoint2> list){
		// Entries in list are pixel origins of 108-pixel cells and are compared through their cell
		// centres (+54 on each axis). The winner is divided by 108, so a nearest origin of
		// (216,108) gives cell (2,1). An empty list throws at get(0).
		GridPoint2 nearestPoint = list.get(0);
		float distance = Integer.MAX_VALUE;
		for(GridPoint2 point : list){
			float dist = DistanceUtils.distance(v.x, v.y, point.x+54, point.y+54);
			if(dist<distance){
				distance = dist;
				nearestPoint = point;
			}
		}
		int gridX = nearestPoint.x/108;
		int gridY = nearestPoint.y/108;
		return new GridPoint2(gridX, gridY);
	}

	/**
	 * Returns the list's own instance, or null when absent; the neighbour search uses that null to
	 * skip cells off the board or already removed.
	 */
	public static GridPoint2 findPoint(int x, int y, List<GridPoint2> fullPointList) {
		for (GridPoint2 point : fullPointList) {
			if (point.x == x && point.y == y) {
				return point;
			}
		}
		return null;
	}

	/**
	 * A cell is on the border when it is in column 0 or 5 or in row 0 or 7.
	 */
	public static List<GridPoint2> findSidePoints(List<GridPoint2> fullPointList) {
		List<GridPoint2> sidePoints = new ArrayList<GridPoint2>();
		for (GridPoint2 point : fullPointList) {
			if ((point.x == 0 || point.y == 0) || (point.x == 5 || point.y == 7)) {
				sidePoints.add(point);
			}
		}
		return sidePoints;
	}
	/**
	 * 查找SPACE
	 * @param tiles
	 * @return
	 */
	public static List<GridPoint2> findSpacePoints(List<PieceGroup> tiles) {
		List<GridPoint2> points = new ArrayList<GridPoint2>();
		// With 28 or more pieces, the board is not scanned and the six cells of row y=-1, just
		// below the grid, are returned instead.
		if(tiles.size()>=28){
			points.add(new GridPoint2(0,-1));
			points.add(new GridPoint2(1,-1));
			points.add(new GridPoint2(2,-1));
			points.add(new GridPoint2(3,-1));
			points.add(new GridPoint2(4,-1));
			points.add(new GridPoint2(5,-1));
		}else{
			// Otherwise each grid cell where the current-position lookup finds no piece is passed
			// to GridPointHelper.addGridPoint.
			for (int x = 0; x < 6; x++) {
				for (int y = 0; y < 8; y++) {
					List<PieceGroup> list = findTileByCurrPoint(x, y, tiles);
					if (list == null || list.isEmpty()) {
						GridPointHelper.addGridPoint(points, x, y);
					}
				}
			}
		}
		return points;
	}

	/**
	 * Matches on the home cell, not the current position, and returns the first hit or null.
	 */
	public static PieceGroup findTile(int x, int y, List<PieceGroup> tiles) {
		for (PieceGroup tile : tiles) {
			GridPoint2 point = tile.pieceInfo.gridPosition;
			if (point.x == x && point.y == y) {
				return tile;
			}
		}
		return null;
	}

	/**
	 * Matches on the current position and returns every piece there, which may be none or several;
	 * pieces with no current position are skipped.
	 */
	public static List<PieceGroup> findTileByCurrPoint(int x, int y, List<PieceGroup> chosenTiles) {
		List<PieceGroup> tiles = new ArrayList<PieceGroup>();
		for(PieceGroup tile : chosenTiles) {
			GridPoint2 point = tile.gridPosition;
			if(point!=null && point.x==x && point.y==y) {
				tiles.add(tile);
			}
		}
		return tiles;
	}
	
	/**
	 * Only an instance obtained here has infoMap filled, which split depends on.
	 */
	public static synchronized JigsawHelper getInstance() {
		if (instance == null) {
			instance = new JigsawHelper();
			instance.init();
		}
		return instance;
	}
	private static JigsawHelper instance;
	/**
	 * Each template cell is a group named by its column digit then its row digit (x=2, y=3 gives
	 * "23"). Its three children are read by index: 0 (piece) sets pieceSize and piecePosition, 1
	 * (dt) sets coreSize and coreOffset, 2 (st) sets shadowSize and shadowOffset.
	 */
	private void init(){
		Group templateGroup = ActorFactory.getInstance().loadGroup("ui/jigsaw/templete68.xml");
		for(int y=0;y<8;y++){
			for(int x = 0;x<6;x++){
				Group child = (Group) templateGroup.findActor(x+""+y);
				Actor piece = child.getChildren().get(0);
				Actor dt = child.getChildren().get(1);
				Actor st = child.getChildren().get(2);
				GridPoint2 gridPosition = new GridPoint2(x,y);
				PieceDefine info = new PieceDefine();
				info.gridPosition = gridPosition;
				info.pieceId = "t"+x+y;
				info.size = new Vector2(child.getWidth(), child.getHeight());
				info.origin = new Vector2(child.getX(), child.getY());
				info.coreSize = new Vector2(dt.getWidth(), dt.getHeight());
				info.coreOffset = new Vector2(dt.getX(), dt.getY());
				info.coreName = "dt"+x+y;
				info.pieceSize = new Vector2(piece.getWidth(), piece.getHeight());
				info.piecePosition = new Vector2(piece.getX(), piece.getY());
				info.pieceName = "st"+x+y;
				info.shadowSize = new Vector2(st.getWidth(), st.getHeight());
				info.shadowOffset = new Vector2(st.getX(), st.getY());
				// GridPoint2 compares by coordinates, so split can fetch this entry with a freshly
				// built key.
				infoMap.put(gridPosition, info);
			}
		}
		
	}
	/**
	 * Copies home cells into new GridPoint2 objects so the search can change these lists without
	 * touching the pieces.
	 */
	private static List<GridPoint2> toGPList(List<PieceGroup> groups){
		List<GridPoint2> list = new ArrayList<GridPoint2>();
		for(PieceGroup group : groups) {
			GridPoint2 point = group.pieceInfo.gridPosition;
			list.add(new GridPoint2(point.x, point.y));
		}
		return list;
	}
	
	public void addNeedDisposeTexture(Texture texture) {
		this.needDisposeTextures.add(texture);
	}
	
	/**
	 * Both collections are emptied, so a later split reads the pixels again through getPixmap.
	 */
	public void disposeTextures() {
		for(Texture t : this.needDisposeTextures) {
			if(t!=null) {
				t.dispose();
			}
		}
		this.needDisposeTextures.clear();
		for(Pixmap p : texturePixmapMap.values()) {
			p.dispose();
		}
		texturePixmapMap.clear();
	}
	
	/**
	 * With no chosen cells, the search starts a random walk from a random border cell; otherwise
	 * it grows a connected region from the chosen cells. The result can hold fewer than needNum
	 * cells when free neighbours run out, and the region search changes both input lists.
	 */
	public List<GridPoint2> getCandidatePoints(int needNum, List<GridPoint2> fullTileList, List<GridPoint2> chosenTiles){
		List<GridPoint2> result = new ArrayList<GridPoint2>();
		if (chosenTiles.size() == 0) {
			List<GridPoint2> csl = JigsawHelper.findSidePoints(fullTileList);
			// fullTileList must contain at least one border cell for this index range to be valid.
			int randomIndex = MathUtils.random(0, csl.size() - 1);
			JigsawHelper.findNearbyPoints(fullTileList, csl.get(randomIndex), needNum, result);
		} else {
			JigsawHelper.findNearbyPoints(fullTileList, chosenTiles, needNum, result);
		}
		return result;
	}

	/**
	 * Runs the cell search on copies of both lists, then maps each chosen cell back to the piece
	 * whose home it is.
	 */
	public List<PieceGroup> getCandidateTiles(final int needNum, List<PieceGroup> fullTileList, List<PieceGroup> chosenTiles) {
		List<PieceGroup> candidateTiles = new ArrayList<PieceGroup>();
		List<GridPoint2> selected = getCandidatePoints(needNum, toGPList(fullTileList), toGPList(chosenTiles));
		if (selected != null && selected.size() > 0) {
			for (GridPoint2 point : selected) {
				PieceGroup tile = JigsawHelper.findTile(point.x, point.y, fullTileList);
				if (tile != null) {
					candidateTiles.add(tile);
				}
			}
		}
		return candidateTiles;
	}

	/**
	 * consumePixmap needs prepared texture data, so the data is prepared first when needed; the
	 * time taken is logged in milliseconds.
	 */
	public Pixmap getPixmap(Texture texture) {
		Pixmap pixmap = texturePixmapMap.get(texture);
		if(pixmap==null) {
			long t1 = System.currentTimeMillis();
			if(!texture.getTextureData().isPrepared()) {
				texture.getTextureData().prepare();
			}
			pixmap = (texture.getTextureData().consumePixmap());
			texturePixmapMap.put(texture, pixmap);
			long t2 = System.currentTimeMillis();
			DebugLog.debug("consumePixmap = " + texture + ",used=" + (t2-t1));
		}
		return pixmap;
	}

	/**
	 * Builds one PieceGroup per cell, row by row from y=0, and all of them share region and
	 * fullPixmap. Children are added in a fixed order, which is their drawing order: pieceImage,
	 * lockImage, progress, the at-image, a tinted st-image, then a hidden flashImage of the same
	 * shape.
	 */
	public List<PieceGroup> split(TextureRegion region){
		List<PieceGroup> pieces = new ArrayList<PieceGroup>();
		Pixmap fullPixmap = getPixmap(region.getTexture());
		for(int y=0;y<8;y++){
			for(int x = 0;x<6;x++){
				GridPoint2 gridPosition = new GridPoint2(x,y);
				PieceDefine info = infoMap.get(gridPosition);
				PieceGroup piece = new PieceGroup();
				piece.pieceInfo = info;
				piece.region = region;
				piece.pixmap = fullPixmap;
				piece.setSize(info.size.x, info.size.y);
				piece.progress = piece.new TextureActor();
				piece.progress.setPosition(info.coreOffset.x, info.coreOffset.y);
				piece.pieceImage = GameApp.getInstance().assets.loadImage("jigsawCommon/jigsawShadow");
				// Centred horizontally and flush with the piece's top edge.
				piece.pieceImage.setPosition(piece.getWidth()/2-piece.pieceImage.getWidth()/2
						, piece.getHeight()-piece.pieceImage.getHeight());
				piece.addActor(piece.pieceImage);
				
				piece.lockImage = GameApp.getInstance().assets.loadImage("jigsawCore/"+info.coreName);
				piece.lockImage.setSize(info.pieceSize.x, info.pieceSize.y);
				piece.lockImage.setPosition(info.piecePosition.x, info.piecePosition.y);
				piece.addActor(piece.lockImage);
				
				piece.addActor(piece.progress);
				
				Actor baby = GameApp.getInstance().assets.loadImage("jigsawCore/at"+info.gridPosition.x+info.gridPosition.y);
				baby.setSize(info.coreSize.x, info.coreSize.y);
				baby.setPosition(info.coreOffset.x, info.coreOffset.y);
				piece.addActor(baby);

				Actor shadow = GameApp.getInstance().assets.loadImage("jigsawCore/"+info.pieceName);
				// Semi-transparent tint with alpha 0.6.
				shadow.setColor(new Color(0.11372549F, 0.23137255F, 0.37254903F, 0.6f));
				shadow.setSize(info.shadowSize.x, info.shadowSize.y);
				shadow.setPosition(info.shadowOffset.x, info.shadowOffset.y);
				piece.addActor(shadow);

				piece.flashImage = GameApp.getInstance().assets.loadImage("jigsawCore/"+info.pieceName);
				piece.flashImage.setSize(info.shadowSize.x, info.shadowSize.y);
				piece.flashImage.setPosition(info.shadowOffset.x, info.shadowOffset.y);
				piece.addActor(piece.flashImage);
				piece.flashImage.setVisible(false);
				pieces.add(piece);
			}
		}
		return pieces;
	}

	/**
	 * Random walk: adds chosenTile, then steps to one random neighbour not yet in result and
	 * repeats until result holds num cells. It extends only from the latest cell and leaves tmp
	 * unchanged, so it returns a path that stops early when the walk is boxed in by its own cells.
	 */
	private static void findNearbyPoints(List<GridPoint2> tmp, GridPoint2 chosenTile, int num, List<GridPoint2> result) {
		if (result.contains(chosenTile)) {
			return;
		}
		if (result.size() >= num) {
			return;
		}
		result.add(chosenTile);
		List<GridPoint2> list = findNearbyPoints(tmp, chosenTile, result);
		if (list != null && list.size() > 0) {
			int randomIndex = MathUtils.random(0, list.size() - 1);
			GridPoint2 point = list.get(randomIndex);
			if (result.contains(point)) {
				return;
			}
			if (result.size() >= num) {
				return;
			}
			findNearbyPoints(tmp, point, num, result);
		}
	}

	/**
	 * Returns, in up, down, left, right order, the neighbours of start that exist in fullPointList
	 * and are not in exclude; a null exclude excludes nothing.
	 */
	private static List<GridPoint2> findNearbyPoints(List<GridPoint2> fullPointList, GridPoint2 start,
			List<GridPoint2> exclude) {
		List<GridPoint2> result = new ArrayList<GridPoint2>();
		GridPoint2 upPoint = JigsawHelper.findPoint(start.x, start.y + 1, fullPointList);
		GridPoint2 downPoint = JigsawHelper.findPoint(start.x, start.y - 1, fullPointList);
		GridPoint2 leftPoint = JigsawHelper.findPoint(start.x - 1, start.y, fullPointList);
		GridPoint2 rightPoint = JigsawHelper.findPoint(start.x + 1, start.y, fullPointList);
		if (upPoint != null && (exclude == null || !exclude.contains(upPoint))) {
			result.add(upPoint);
		}
		if (downPoint != null && (exclude == null || !exclude.contains(downPoint))) {
			result.add(downPoint);
		}
		if (leftPoint != null && (exclude == null || !exclude.contains(leftPoint))) {
			result.add(leftPoint);
		}
		if (rightPoint != null && (exclude == null || !exclude.contains(rightPoint))) {
			result.add(rightPoint);
		}
		return result;
	}
}
