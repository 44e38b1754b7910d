/*
 * Blocked board elements cannot be removed: isRemovable reports false while
 * BoardElement.anyNonNull finds a crate, locker or frozen layer, and otherwise reports whether the
 * removed flag is unset.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * 被木箱、锁或冰层挡住时不可移除的元素基类
 */
public abstract class BlockableElement extends BoardElement {

	public BlockableElement(int column, int row, ElementType elementType, StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
	}
	
	public BlockableElement(int column, int row, ElementType elementType) {
		super(column, row, elementType);
	}
	
	public BlockableElement() {
		super();
	}

	/**
	 * This is final, so subclasses such as MatchElement cannot loosen the blocking rule.
	 */
	@Override
	public final boolean isRemovable() {
		if (BoardElement.anyNonNull(getCrate(), getLocker(), frozenLayer)) {
			return false;
		} else
			return !removed;
	}
}
