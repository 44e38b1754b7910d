/*
 * Chooses a blast centre among the empty tiles the board's cascader reports. Each candidate is
 * scored with the match scorer as if a small horizontal magic fired there, and the collectable
 * cells in the winning blast are returned. collectTargets also stores the centre's stage position
 * in targetPosition, which getTarget returns. getTarget therefore yields null until collectTargets
 * has run with at least one candidate.
 */
package app.actor;

import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.entity.TaskRemovalListener;
import cn.lorrolix.match3.core.utils.ActionRunnable;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.Magic;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.magic.factory.MagicFactory;
import app.reward.GameBoard;
import app.widgets.SpineActor;

import match.scoring.MatchScorer;

import app.core.GameApp;

/**
 * 功能： 释放爆炸魔法（道具爆炸了）
 */
public final class MagicExplodePop extends JigsawPointHelper {
	
	/**
	 * Stage coordinates of the chosen centre cell's middle, written by collectTargets.
	 */
	public Vector2 targetPosition;

	public MagicExplodePop(String name, int id, StageHolder stage) {
		super(name, id, stage);
	}

	@Override
	public SpineActor createEffect() {
		SpineActor popObject = GameApp.getInstance().spineFactory.create("game/popObjectD", 1f);
		popObject.setAnimation("idle", false);
		return popObject;
	}

	@Override
	public Vector2 getPopupAnchor() {
		return localToStageCoordinates(new Vector2(240, 135));
	}

	@Override
	public Vector2 getTarget() {
		return targetPosition;
	}

	@Override
	public void playExplode(Vector2 srcPos, SpineActor popObject) {
		// The sound starts together with the explode animation, not when the animation ends.
		popObject.setAnimationWithCallback("explode", false, new ActionRunnable(9, popObject));
		SoundPlayer.play("game/sound.explode.grid");
	}

	@Override
	public List<BoardElement> collectTargets() {
		GameBoard stage = (GameBoard)this.stage;
		// Each candidate tile is wrapped in a TaskRemovalListener for smallHorizontal magic, and
		// that listener is what the scorer rates.
		ArrayList<BoardElement> list = stage.cascader.collectEmptyTiles();
		ArrayList<ScoredTarget> stats = new ArrayList<>();
		MatchScorer matchScorer = (MatchScorer) stage.cascader.scorer;
		for(BoardElement e : list) {
			ScoredTarget st = new ScoredTarget();
			st.listener = new TaskRemovalListener(e, MagicType.smallHorizontal);
			st.score = matchScorer.scoreMatch(st.listener);
			stats.add(st);
		}

		// With no candidate tiles the method returns null rather than an empty list.
		if(stats.isEmpty()) {
			return null;
		}else {
			// Collections.sort is stable, so the shuffle beforehand randomises order among equal
			// scores; the first entry after sorting becomes the centre.
			Collections.shuffle(stats);
			Collections.sort(stats);
			
			ScoredTarget st = stats.get(0);
			// 得分最高的爆炸中心元素
			BoardElement clickedElement = (BoardElement)st.listener.completionSource;
			targetPosition = ((GameBoard)stage).getCellCenterStage(clickedElement.posX, clickedElement.posY);
			
			Magic magic = MagicFactory.createMagic(MagicType.smallHorizontal);
			final BoardState level = levelBoard;
			// The affected cells are computed against levelBoard's element map, not against the
			// cascader's view.
			List<GridPoint2> blastRadius = magic.getAffectedCells(level.elementMap, clickedElement, level);
			
			list = new ArrayList<>();
			// The centre goes in first; blast cells follow only if collectable and not already
			// listed, so no cell appears twice.
			list.add(clickedElement);  // 添加魔法本元素
			// A null or empty blast radius leaves the centre as the only entry.
			if(blastRadius != null && blastRadius.size()>0) {
				for(GridPoint2 p: blastRadius) {
					BoardElement e = BoardState.getElement(level.elementMap, p.x, p.y);
					if(e != null && e.isCollectable() && !list.contains(e)) {
						list.add(e);
					}
				}
			}
	

			// The centre was added without a collectable check, so this pass drops it if it is not
			// collectable. The two data flags are set only on elements that are actually returned.
			ArrayList<BoardElement> magicGroup = new ArrayList<>();
			for(BoardElement e : list) {
				if(e.isCollectable()) {
					e.data.notFireNearbyElements = true;
					e.data.fireByPartner = true;
					magicGroup.add(e);
				}
			}
			
			return magicGroup;
		}
	}

}
