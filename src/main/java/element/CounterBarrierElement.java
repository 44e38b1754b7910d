/*
 * An element with a counter that starts at 3 and drops by one on each onRefresh, never going below
 * zero. Each new count plays an explode animation on the AnimalProducerView and queues the
 * matching idle animation after it. A tap that makes no match plays a touch animation chosen from
 * the closed flag or the remaining count. While isClosed is set, the element can be neither
 * destroyed nor swapped into. refreshState simply forwards to onRefresh.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.AnimalProducerView;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * 带剩余次数的元素，每次刷新次数减一，关闭后不可消除也不可交换
 */
public final class CounterBarrierElement extends BoardElement {

	public int hitsLeft; // 剩余次数
	public boolean isClosed; // 是否已关闭

	public CounterBarrierElement(int column, int row, ElementType elementType, StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
		hitsLeft = 3;
	}

	@Override
	public BoardElement copy() {
		// The counter and the closed flag are copied after construction because the constructor
		// always resets hitsLeft to 3.
		CounterBarrierElement copy = new CounterBarrierElement(posX, posY, elementType, boardView);
		copy.hitsLeft = this.hitsLeft;
		copy.isClosed = this.isClosed;
		BoardElement.copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		
		// The renderer must be the AnimalProducerView made in createRenderer; state is read
		// through producerView.producer, which createRenderer sets to this element.
		AnimalProducerView producerView = (AnimalProducerView) renderer;
		
		String animationName = "touch1";
		String idleAnimationName = "idle1";
		CounterBarrierElement producer = producerView.producer;
		
		// The closed flag is tested first, so a closed element plays touchClosed whatever its
		// count; an open element with a count of 0 matches no branch and keeps touch1 and idle1.
		if (producer.isClosed) {
			animationName = "touchClosed";
			idleAnimationName = "closed";
		}
		else if (producer.hitsLeft == 3) {
			animationName = "touch1";
			idleAnimationName = "idle1";
		}
		else if (producer.hitsLeft == 2) {
			animationName = "touch2";
			idleAnimationName = "idle2_1";
		}
		else if (producer.hitsLeft == 1) {
			animationName = "touch3";
			idleAnimationName = "idle3_1";
		}
		
		// 播放触摸动画
		producerView.animation.playAnimation(animationName, false, true);
		producerView.animation.addAnimation(idleAnimationName);
	}

	@Override
	public final boolean isBubble() {
		return true;
	}

	@Override
	public final boolean isDestroyable() {
		return !isClosed;
	}

	@Override
	public final boolean canSwapInto(BoardElement element) {
		return !isClosed;
	}

	@Override
	public final void refreshState() {
		onRefresh();
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();

		// 递减剩余次数
		hitsLeft = hitsLeft - 1;
		// Example: going from 3 to 2 plays explode1 followed by idle2_1; refreshing at 0 gives -1,
		// which is clamped back to 0, so explode3 plays again.
		if (hitsLeft <= 0) {
			hitsLeft = 0;
		}

		AnimalProducerView producerView = (AnimalProducerView) renderer;
		CounterBarrierElement producer = producerView.producer;
		String animationName = null;
		String idleAnimationName = null;

		if (producer.hitsLeft == 2) {
			animationName = "explode1";
			idleAnimationName = "idle2_1";
		} else if (producer.hitsLeft == 1) {
			animationName = "explode2";
			idleAnimationName = "idle3_1";
		} else if (producer.hitsLeft == 0) {
			animationName = "explode3";
			idleAnimationName = "idle4";
		}

		if (animationName != null) {
			producerView.animation.playAnimation(animationName, false, true);
			producerView.animation.addAnimation(idleAnimationName);
		}
	}

	@Override
	public final void createRenderer() {
		AnimalProducerView producerView = new AnimalProducerView(this);
		producerView.producer = this;
		renderer = producerView;
	}

	@Override
	public final void onBeforeDrop() {
		
	}
}
