/*
 * Turns eligible cells into a weighted random choice of special or plain element types. Groups
 * come from the inherited collectGroups, and the pop effect is the popObjectE spine placed at a
 * fixed local offset. createElement runs once per replaced cell, so each cell rolls its type on
 * its own.
 */
package app.actor;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashMap;

import app.board.BoardElement;
import app.board.StageHolder;
import app.magic.factory.ElementFactory;
import app.widgets.SpineActor;

import app.config.GameConfig;

import app.core.GameApp;

/**
 * 功能： 将方块按权重随机替换为道具或普通元素
 */
public final class ElementCountPop extends GameContext {

	public ElementCountPop(String name, int id, StageHolder stage) {
		super(name, id, stage);
	}

	@Override
	public boolean canSpawn(BoardElement e) {
		// A cell qualifies only if it is non-null, removable, blocked and has no magic attached;
		// null neighbours or empty cells are simply rejected.
		return e != null && e.isRemovable() && e.isBlocked() && e.magic == null;
	}

	@Override
	public SpineActor createPopObject() {
		SpineActor popObject = GameApp.getInstance().spineFactory.create("game/popObjectE", 1f);
		popObject.setAnimationWithCallback("idle", false, null);
		return popObject;
	}

	@Override
	public Vector2 getPopPosition() {
		return localToStageCoordinates(new Vector2(220, 120));
	}

	@Override
	public ArrayList buildGroups() {
		return collectGroups();
	}

	@Override
	public BoardElement createElement(int gx, int gy) {
		// 按权重随机选择生成的元素类型
		HashMap<String, Integer> chances = new HashMap<>();
		// The weights total 310 (100 + 100 + 80 + 6 × 5), so helper or hOrV each hold about a
		// third of the total, while each same* type holds 5 of 310.
		chances.put(ElementType.helper.code, 100);
		chances.put(ElementType.hOrV.code, 100);
		chances.put(ElementType.bomb.code, 80);
		chances.put(ElementType.sameA.code, 5);
		chances.put(ElementType.sameB.code, 5);
		chances.put(ElementType.sameC.code, 5);
		chances.put(ElementType.sameD.code, 5);
		chances.put(ElementType.sameE.code, 5);
		chances.put(ElementType.sameF.code, 5);
		// The map is rebuilt on every call, and the picked code reaches the factory under the
		// "elements" key, the same key the other pops use.
		String t = (String) GameConfig.pickWeighted(chances);
		HashMap<String, String> params = new HashMap<>();
		params.put("elements", t);
		return ElementFactory.createElement(gx, gy, params, stage);
	}

}
