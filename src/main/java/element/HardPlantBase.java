/*
 * Shared base for the plant and its leaves: refreshAll and refreshState both run onRefresh, which
 * sets triggered after the base refresh. Each part has a direction, top unless changed. It counts
 * as a bubble, never fills and lets nothing fall from it, and onHurt does nothing here.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.Direction;

public abstract class HardPlantBase extends BoardElement {
	public Direction direction = Direction.top;
	public boolean triggered;

	public HardPlantBase(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);
	}

	public void onHurt() {

	}

	@Override
	public final void refreshAll() {
		this.onRefresh();
	}

	@Override
	public final void refreshState() {
		this.onRefresh();
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();

		this.triggered = true;
	}

	@Override
	public final boolean isBubble() {
		return true;
	}

	@Override
	public final boolean canFallFrom() {
		return false;
	}

	@Override
	public final boolean canFill() {
		return false;
	}

}
