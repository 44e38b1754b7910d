/*
 * Holds the two element types this magic concerns and reports itself as the same type. nextMagic
 * copies both types into a fresh instance.
 */
package app.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.board.Magic;

public final class SameColorMagic extends Magic {
	public ElementType firstType;
	public ElementType secondType;

	@Override
	public Magic nextMagic() {
		SameColorMagic magic = new SameColorMagic();
		magic.firstType = firstType;
		magic.secondType = secondType;
		return magic;
	}

	@Override
	public MagicType getType() {
		return MagicType.same;
	}

}
