package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.Map;

import app.reward.GameBoard;

/** Refills cells left empty during the drop steps through the element filler; continues when nothing falls. */
public final class ElementDropHandler extends GameAction {

	public ElementDropHandler(GameBoard board) {
		super(board);
		priority = 1109;
	}

	@Override
	public final void execute(Map<String, Object> map, g_2 callback) {
		board.elementFiller.fillEmptyCells();
		if (!board.elementFiller.playDropAnimations()) {
			callback.b(map);
		}
	}
}
