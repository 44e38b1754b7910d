/*
 * Scans the board for plain GameElement cells and scores each as the centre of a plus-shaped group
 * made with its eligible four neighbours. buildGroups returns the best group and also picks one
 * ElementType, stored in element. That type comes from types found around the neighbours,
 * excluding the origin's type, or from a random basic element. createPopObject uses element as the
 * spine skin and createElement uses it for every replaced cell, so both rely on buildGroups having
 * run first.
 */
package app.actor;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;
import app.magic.factory.ElementFactory;
import app.widgets.SpineActor;

import element.GameElement;

import app.core.GameApp;

/**
 * 功能：选出得分最高的方块组，并替换为同一种元素
 */
public final class ShuffleElementPop extends GameContext {
	
	/**
	 * Set by buildGroups whenever it returns a group; used by createPopObject and createElement.
	 */
	public ElementType element;
	
	public ShuffleElementPop(String name, int type, StageHolder stage) {
		super(name, type, stage);
	}

	@Override
	public boolean canSpawn(BoardElement e) {
		// Stricter than the other pops: the cell must also be a GameElement and carry no
		// magicType.
		return e!=null && e instanceof GameElement && e.magicType == null && e.isRemovable() && e.isBlocked() && e.magic == null;
	}

	@Override
	public SpineActor createPopObject() {
		SpineActor popObject = GameApp.getInstance().spineFactory.create("game/popObjectB", 1f);
		popObject.setAnimationWithCallback("idle", false, null);
		// The skin is chosen by the element's code, so the effect matches the type the cells will
		// become.
		popObject.setSkin(element.code);
		return popObject;
	}

	@Override
	public Vector2 getPopPosition() {
		return localToStageCoordinates(new Vector2(0, 200));
	}

	@Override
	public ArrayList buildGroups() {
		ArrayList<ScoredGroup> scoredGroups = new ArrayList<>(); // 收集每个方块的技能评分
		ArrayList<BoardElement> elements = new ArrayList<>();
		BoardState level = this.levelBoard;
		// min bounds are inclusive and max bounds exclusive in both axes.
		for(int gridY=level.minY; gridY<level.maxY; gridY++) {
			for(int gridX=level.minX; gridX<level.maxX; gridX++) {
				BoardElement e = BoardState.getElement(level.elementMap, gridX, gridY);
				if(canSpawn(e)) {
					elements.add(e);
				}
			}
		}
		
		if(elements.size() > 0) {  // 有方块可以被使用，进行打分
			// Shuffling before the stable sort breaks ties between equal scores at random.
			Collections.shuffle(elements);
			for(BoardElement e : elements) {
				ElementGroup eg = new ElementGroup();
				ArrayList<BoardElement> neighbors = new ArrayList<>();
				eg.neighbors = neighbors;
				eg.origin = e;
				
				BoardElement top = e.getNeighbor(Direction.top);
				BoardElement bottom = e.getNeighbor(Direction.bottom);
				BoardElement left = e.getNeighbor(Direction.left);
				BoardElement right = e.getNeighbor(Direction.right);
				if(canSpawn(top)) neighbors.add(top);
				if(canSpawn(bottom)) neighbors.add(bottom);
				if(canSpawn(left)) neighbors.add(left);
				if(canSpawn(right)) neighbors.add(right);
				
				// Example: an origin with three eligible neighbours of two types other than its
				// own scores 3 × 10 + 3 × 2 = 36. An isolated origin scores 2, and four neighbours
				// of four new types score 50.
				int score = 0;  // 每添加一个方块到组就 +10， 每种类型的方块再 +2
				ScoredGroup sg = new ScoredGroup();
				sg.group = eg;
				ArrayList<ElementType> elementTypes = new ArrayList<>();  // 收集元素类型, 每种一个
				elementTypes.add(e.elementType); // 一定包含自己的
				for(BoardElement n: neighbors) {
					score += 10;
					ElementType et = n.elementType;
					if(!elementTypes.contains(et)) {
						elementTypes.add(et);
					}
				}
				
				for(ElementType et : elementTypes) {
					score += 2;
				}
				sg.score = score;
				
				scoredGroups.add(sg);
			}
			
			if(scoredGroups.size() > 0) {
				// compareTo orders by descending score, so index 0 is the highest-scoring group.
				Collections.sort(scoredGroups);
				ScoredGroup sg = scoredGroups.get(0);
				ElementGroup eg = sg.group;
				// The neighbours come first and the origin is appended last.
				ArrayList<BoardElement> ans = new ArrayList<>(eg.neighbors);
				final BoardElement origin = eg.origin;
				ans.add(origin);
				// 看一遍周围的方块类型，有则随机一个否则自行生成
				// 周围至多有四个方块，分别采样
				ArrayList<ElementType> sameAroundTypes = new ArrayList<>();
				
				// Sampling each neighbour's four sides reaches the origin itself, since it touches
				// every neighbour, and also the cells two steps out. isUnseenElement does not
				// apply the spawn rules, so any GameElement there counts.
				if(!eg.neighbors.isEmpty()) {
					for(BoardElement n : eg.neighbors) {
						BoardElement neighbor = n.getNeighbor(Direction.top);
						if(isUnseenElement(neighbor, sameAroundTypes)) {
							sameAroundTypes.add(neighbor.elementType);
						}
						
						neighbor = n.getNeighbor(Direction.bottom);
						if(isUnseenElement(neighbor, sameAroundTypes)) {
							sameAroundTypes.add(neighbor.elementType);
						}
						
						neighbor = n.getNeighbor(Direction.left);
						if(isUnseenElement(neighbor, sameAroundTypes)) {
							sameAroundTypes.add(neighbor.elementType);
						}
						
						neighbor = n.getNeighbor(Direction.right);
						if(isUnseenElement(neighbor, sameAroundTypes)) {
							sameAroundTypes.add(neighbor.elementType);
						}
					}
					
					if(sameAroundTypes.size() > 0) { // 最好排除origin
						// The origin's type is always picked up through its neighbours. The list
						// holds each type at most once, so this one remove clears it completely.
						sameAroundTypes.remove(origin.elementType);
					}
					
					ElementType t;
					if(sameAroundTypes.size() > 0) {
						// MathUtils.random(int, int) includes both ends, hence size - 1 as the
						// upper bound.
						t = sameAroundTypes.get(MathUtils.random(0, sameAroundTypes.size()-1));
					}else {
						t = ElementFactory.pickRandomElement(level.levelData.getBasicElementChance()); //周围没有相同方块
					}
					this.element = t;
				}else {
					// Without eligible neighbours the group is the origin alone, and its new type
					// comes from the level's basic element chances.
					this.element = ElementFactory.pickRandomElement(level.levelData.getBasicElementChance());
				}
				
				return ans;
			}else {
				return null;
			}
		}else {
			return null;
		}
	}

	@Override
	public BoardElement createElement(int gx, int gy) {
		HashMap<String, String> params = new HashMap<>();
		params.put("elements", this.element.code);
		return ElementFactory.createElement(gx, gy, params, stage);
	}
	
	public static boolean isUnseenElement(BoardElement e, ArrayList<ElementType> types) {
		// This only tests that the cell is a GameElement whose type is not yet in the list;
		// removable, blocked and magic state are not checked.
		return e != null && e instanceof GameElement && !types.contains(e.elementType);
	}
	
	public final class ElementGroup {
		public ArrayList<BoardElement> neighbors;
		public BoardElement origin;
	}
	
	public final class ScoredGroup implements Comparable{
		public ElementGroup group;
		public int score;
		@Override
		public int compareTo(Object o) {
			int a = ((ScoredGroup)o).score;
			int b = score;
			// Example: this score 36 and other score 20 give a = 20 < b = 36, so -1 is returned
			// and this group sorts ahead.
			return a > b ? 1: a < b ? -1 : 0;
		}
	}

}
