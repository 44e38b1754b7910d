/*
 * Plain stone that acts like an ordinary movable piece: it can fill, drop and have elements fall
 * from it, and it does nothing on refresh or before a drop. Its sprite is chosen once, when the
 * renderer is created.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.BaseElementView;
import app.element.view.SpriteActor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public final class Stone extends BoardElement {
	
	public Stone(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,StageHolder stage) {
		super(x, y, elementType, stage);
	}

	@Override
	public final BoardElement copy() {
		Stone copy = new Stone(posX,posY,elementType,boardView);

		copyStateTo(this,copy);
		return copy;
	}
	
	@Override
	public final void createRenderer() {
		BaseElementView spriteActor = new SpriteActor(this);

		GameApp app = GameApp.getInstance();
		TextureRegion normalRegion = app.assets
				.findRegion("element/eleStone");
		TextureRegion lightningRegion = app.assets
				.findRegion("element/eleStone2");

		// MathUtils.random(0, 10) includes both ends, so the second texture appears on a roll of
		// 0, about one time in eleven.
		if (MathUtils.random(0, 10) == 0) {
			spriteActor.texture = lightningRegion;
		} else {
			spriteActor.texture = normalRegion;
		}
		this.renderer = spriteActor;
	}

	@Override
	public final boolean canFallFrom() {
		return true;
	}

	@Override
	public final boolean canDrop() {
		return true;
	}

	@Override
	public final boolean canFill() {
		return true;
	}

	@Override
	public final void onRefreshDone() {
	}

	@Override
	public final void onBeforeDrop() {
	}
	
}
