/*
 * A bubble element drawn through a MagicHatView that never drops, fills or falls from above. An
 * element may point to a master, and touch and refresh animations then go to the master's view
 * instead of its own. onRefresh adds the master (or the element itself) to board.explodedElements
 * and runs the explode sound, animation and star effect only while it is not already in that list.
 * The star is a separate actor added to the board's stage and to board.effectActors, then animated
 * upward.
 */
package element;

import app.actor.StarActor;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.MagicHatView;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * 爆炸时飞出星星的元素
 */
public final class ExplodingElement extends BaseElement {

	public ExplodingElement(int column, int row, ElementType elementType, StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
	}

	@Override
	public BoardElement copy() {
		ExplodingElement copy = new ExplodingElement(posX, posY, elementType, boardView);
		BoardElement.copyStateTo(this, copy);
		return copy;
	}

	@Override
	public boolean canSwapInto(BoardElement element) {
		return true;
	}

	@Override
	public final void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		
		// A cell linked to a master plays its touch animation on the master's renderer, not on its
		// own.
		if(master != null) {
			MagicHatView producerView = (MagicHatView) master.renderer;
			String animationName = "touch";
			String idleAnimationName = "idle";
			// 播放触摸动画
			producerView.animation.playAnimation(animationName, false, true);
			producerView.animation.addAnimation(idleAnimationName);
		}else {
			MagicHatView producerView = (MagicHatView) renderer;
			String animationName = "touch";
			String idleAnimationName = "idle";
			// 播放触摸动画
			producerView.animation.playAnimation(animationName, false, true);
			producerView.animation.addAnimation(idleAnimationName);
		}
		
	}

	@Override
	public boolean isBubble() {
		return true;
	}

	@Override
	public boolean canDrop() {
		return false;
	}

	@Override
	public boolean canFill() {
		return false;
	}

	@Override
	public boolean canFallFrom() {
		return false;
	}

	@Override
	public final void onRefresh() {
		// When master is set, it must be an ExplodingElement for this cast to succeed.
		ExplodingElement element = (ExplodingElement)(master!=null?master:this);
		// The contains check means the master and every cell pointing to it trigger the effect
		// once, until the master is removed from explodedElements.
		if(!board.explodedElements.contains(element)) {
			board.explodedElements.add(element);
			SoundPlayer.play("game/sound.element.explode");
			MagicHatView producerView = (MagicHatView) element.renderer;
			String animationName = "explode";
			String idleAnimationName = "idle";
			// 播放爆炸动画
			producerView.animation.playAnimation(animationName, false, true);
			producerView.animation.addAnimation(idleAnimationName);

			// effectsDisabled skips only the star; the sound and the explode animation still play.
			if(!element.board.effectsDisabled) {
				Actor star=new StarActor();
				star.setTouchable(Touchable.disabled);
				star.setOrigin(Align.center);
				// The local point (76,82) is converted to stage coordinates, and the star's bottom
				// centre is placed 92 units (82+10) above it.
				Vector2 v=element.localToStageCoordinates(new Vector2(76,82));
				star.setPosition(v.x, v.y+82+10, Align.bottom);
				((Group)element.boardView).getStage().addActor(star);
				element.board.effectActors.add(star);
				// A 0.2s phase rises 100 units while scaling to 1.3x and turning -60 degrees, then
				// 0.2s to 0.9x and 0.1s back to 1x, 0.5s in all.
				star.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.3f, 1.3f,0.2f, Interpolation.pow2Out), Actions.rotateBy(-60,0.2f,Interpolation.pow2In),Actions.moveBy(0,100,0.2f,Interpolation.pow2In)),
						Actions.scaleTo(0.9f, 0.9f,0.2f),Actions.scaleTo(1, 1,0.1f)));
			}
		}
	}

	@Override
	public final void createRenderer() {
		MagicHatView hat = new MagicHatView(this);
		hat.data = this;
		renderer = hat;
	}
}
