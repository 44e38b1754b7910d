/*
 * Replaces each eligible cell with a helper element. It uses the popObjectC spine anchored at
 * local (35, 210) and takes its groups from the inherited collectGroups.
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

import app.core.GameApp;

/**
 * 功能： 将方块替换为 helper 元素
 */
public final class HelperElementPop extends GameContext {

	public HelperElementPop(String name, int id, StageHolder stage) {
		super(name, id, stage);
	}

	@Override
	public boolean canSpawn(BoardElement e) {
		// Eligibility is null-safe and needs a removable, blocked cell with no magic attached.
		return e != null && e.isRemovable() && e.isBlocked() && e.magic == null;
	}

	@Override
	public SpineActor createPopObject() {
		SpineActor popObject = GameApp.getInstance().spineFactory.create("game/popObjectC", 1f);
		popObject.setAnimationWithCallback("idle", false, null);
		return popObject;
	}

	@Override
	public Vector2 getPopPosition() {
		return localToStageCoordinates(new Vector2(35, 210));
	}

	@Override
	public ArrayList buildGroups() {
		return collectGroups();
	}

	@Override
	public BoardElement createElement(int gx, int gy) {
		HashMap<String, String> params = new HashMap<>();
		// There is no randomness here; every replaced cell gets the same helper code.
		params.put("elements", ElementType.helper.code);
		return ElementFactory.createElement(gx, gy, params, stage);
	}

}
