/*
 * Maps a MagicType to a newly created Magic implementation, creating a fresh object on each call;
 * types without a case return null.
 */
package app.magic.factory;

import cn.lorrolix.match3.core.enums.MagicType;

import app.board.Magic;

import app.magic.BigBombMagic;
import app.magic.BigCrossMagic;
import app.magic.BigHorizontalMagic;
import app.magic.BigVerticalMagic;
import app.magic.BombMagic;
import app.magic.ClearMagic;
import app.magic.CrossMagic;
import app.magic.DirectionalLineMagic;
import app.magic.HelperMagic;
import app.magic.HorizontalMagic;
import app.magic.MultiHelperMagic;
import app.magic.SameColorMagic;
import app.magic.SmallBombMagic;
import app.magic.SmallCrossMagic;
import app.magic.SmallHorizontalMagic;
import app.magic.VerticalMagic;

public final class MagicFactory {
public static Magic createMagic(MagicType type){
		Magic magic = null;
		// A null type throws NullPointerException at the switch.
		switch(type){
		case cross:magic = new CrossMagic();break;
		case bomb:magic = new BombMagic();break;
		case horizontal:magic = new HorizontalMagic();break;
		case vertical:magic = new VerticalMagic();break;
		case same:magic = new SameColorMagic();break;
		case help:magic = new HelperMagic();break;
		case bigHorizontal:magic = new BigHorizontalMagic();break;
		case bigVertical:magic = new BigVerticalMagic();break;
		case bigCross:magic = new BigCrossMagic();break;
		case smallBomb:magic = new SmallBombMagic();break;
		case bigBomb:magic = new BigBombMagic();break;
		case clear:magic = new ClearMagic();break;
		// All four directions share DirectionalLineMagic, and the requested type is stored in its
		// magicType field so the four cases stay distinct.
		case directL:
		case directR:
		case directT:
		case directB:
			{
			DirectionalLineMagic m = new DirectionalLineMagic();
			m.magicType = type;
			magic = m;
			break;
			}
		// Each helperWith case builds a HelperMagic carrying the matching base type, while plain
		// help uses the no-argument constructor.
		case helperWithH:magic = new HelperMagic(MagicType.horizontal);break;
		case helperWithV:magic = new HelperMagic(MagicType.vertical);break;
		case helperWithCross:magic = new HelperMagic(MagicType.cross);break;
		case helperWithBomb:magic = new HelperMagic(MagicType.bomb);break;
		case helperWithBigH:magic = new HelperMagic(MagicType.bigHorizontal);break;
		case helperWithBigV:magic = new HelperMagic(MagicType.bigVertical);break;
		case helperWithBigCross:magic = new HelperMagic(MagicType.bigCross);break;
		case helperWithBigBomb:magic = new HelperMagic(MagicType.bigBomb);break;
		case smallCross:magic = new SmallCrossMagic();break;
		// help3 to help6 pass their number, 3 to 6, to MultiHelperMagic.
		case help3:magic = new MultiHelperMagic(3);break;
		case help4:magic = new MultiHelperMagic(4);break;
		case help5:magic = new MultiHelperMagic(5);break;
		case help6:magic = new MultiHelperMagic(6);break;
		case smallHorizontal:magic = new SmallHorizontalMagic();break;
		// Any type not listed leaves magic null, so callers must handle a null result.
		default:break;
		}
		return magic;
	}
}
