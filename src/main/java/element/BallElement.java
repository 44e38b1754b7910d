/*
 * A ball element that chooses one of two textures at random when its renderer is built. For its
 * fly effect it creates a spine actor started on the collect animation. After a refresh it plays
 * an explode spine effect only when matchCount is zero. copy makes a new instance on the same cell
 * and carries state over through BoardElement.copyStateTo. It names no collect sound and plays a
 * hard-barrier explode sound before dropping.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.BaseElementView;
import app.element.view.TextureElementView;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 球元素
 */
public final class BallElement extends BlockableElement {

	public BallElement(int column, int row, ElementType elementType, StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
	}
	
	@Override
	public BoardElement copy() {
		// posX and posY are passed as column and row, so the copy sits on the same cell; this
		// class has no fields of its own, so copyStateTo carries all the state there is.
		BallElement copy = new BallElement(posX, posY, elementType, boardView);
		BoardElement.copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}
	
	@Override
	public final Actor createActor() {
		// The spine is built from game/eleBall and started on its collect animation with a false
		// flag, and that actor is what the fly effect moves.
		SpineActor actor=GameApp.get().spines.create("game/eleBall",1);
		actor.setAnimation("collect",false);
		return actor;
	}
	
	@Override
	public final String getCollectSound() {
		// Returning null names no sound for collecting this element.
		return null;
	}
	
	@Override
	public final void createRenderer() {
		BaseElementView view=new TextureElementView(this);
		TextureRegion tileRegion=GameApp.get().assets.getRegion("element/eleBall");
		TextureRegion tileRegion2=GameApp.get().assets.getRegion("element/eleBall2");
		// 约十一分之一的概率使用第二种贴图
		if(MathUtils.random(0,10)==0) {
			view.texture=tileRegion2;
		}else {
			view.texture=tileRegion;
		}
		renderer = view;
	}
	
	@Override
	public final void onRefreshDone() {
		// The explode effect plays only when matchCount is 0, at the cell centre in stage
		// coordinates. The boardView must be both a GameBoard and a Group.
		if(matchCount==0) {
			Vector2 center=((GameBoard)boardView).getCellCenterStage(posX, posY);
			ActorFactory.playSpineEffect("game/eleBall", "explode", center.x, center.y, ((Group)boardView).getStage());
		}
	}
	
	@Override
	public final void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.hardbarrier");
	}
}
