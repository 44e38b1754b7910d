/*
 * Second boss variant that draws through a Boss2Actor, reports the boss2 target code and plays its
 * own touch sound. When collected it plays the death sound and a one-shot "fail" spine from
 * "game/eleBoss2". The matchCount is credited to the board's effect counter only from that
 * animation's end callback, which also removes the effect. Copies are rebuilt unattached, attached
 * to the same board view, and take this boss's beatsLeft for both counters.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.Boss2Actor;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class BossElement22 extends BossBase {
	public BossElement22(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);
	}

	public BossElement22(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType) {
		super(x, y, elementType);
	}

	@Override
	public final void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.touch.boss2");

		// a boss covering several cells animates through its master element
		BoardElement master = this.master;
		Boss2Actor spineActor = (Boss2Actor) (master == null ? this : master).renderer;
		spineActor.playIdle();
	}

	@Override
	public final void flyToCollect() {
		SoundPlayer.play("game/sound.boss.die");

		GameApp app = GameApp.getInstance();

		final SpineActor effect = app.spines
				.createSpine("game/eleBoss2", 1);

		effect.setAnimationWithCallback("fail", false, new Runnable() {
			@Override
			public void run() {
				((GameBoard) boardView).context.getEffects().addCount(matchCount);
				effect.remove();
			}
		});

		// The point (76, 82) local to the boss becomes a stage position, since the effect lives on
		// the stage rather than on the board.
		Vector2 vec = localToStageCoordinates(new Vector2(76f, 82f));
		effect.setPosition(vec.x, vec.y);
		((Group) boardView).getStage().addActor(effect);
	}

	@Override
	public final BoardElement copy() {
		// The two-argument constructor skips the level's beat count, so the counters are set by
		// hand afterwards.
		BossElement22 copy = new BossElement22(posX, posY, elementType);
		copy.attachTo(boardView);

		copy.beatsLeft = beatsLeft;
		copy.pendingBeats = beatsLeft;

		copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final String getImageName() {
		return TargetType.boss2.code;
	}

	@Override
	public final void createRenderer() {
		renderer = new Boss2Actor(this);
	}
}
