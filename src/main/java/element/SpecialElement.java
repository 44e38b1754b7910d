/*
 * A blockable special item that can be swapped only when no cover, locker, frozenLayer or crate is
 * present. Its type sets a launch count from 1 to 6. addCollectCount passes that count to
 * addMagicCount. flyToCollect fills pendingSprites with image names and schedules the same number
 * of staggered base flyToCollect calls on the board. createActor takes the next name from
 * pendingSprites and falls back to element/imgHV. Combined item types score 100 more than the base
 * match, and onRefreshDone activates magic on the board's stage.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.ActorLayout;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

/**
 * 特殊道具元素，收集时按道具类型飞出特效图片
 */
public class SpecialElement extends BlockableElement {

	//待加入飞行特效里的图片资源名
	public ArrayList<String> pendingSprites=new ArrayList<>();
	
	public SpecialElement(int column, int row, ElementType elementType, StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
	}

	@Override
	public BoardElement copy() {
		// Only base state is carried over; pendingSprites starts empty in the copy.
		SpecialElement copy = new SpecialElement(posX, posY, elementType, boardView);
		BoardElement.copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final boolean isSwappable() {
		return BoardElement.anyNonNull(getCover(), getLocker(), frozenLayer, getCrate()) ? false : true;
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		
		// When collected, the item bounces to moveTo in 0.15s, fades out over 0.1s, and calls
		// onBeforeDrop straight away, all after super.onRefresh.
		GridPoint2 moveTo=canCollect?data.moveTo:null;
		if(moveTo!=null) {
			bounceTo(false, moveTo.x, moveTo.y, 0.15f,Actions.alpha(0,0.1f));
			this.onBeforeDrop();
		}
		if(getBubble()!=null) {
			getBubble().activate();
		}
	}
	
	@Override
	public final float getPulseRate() {
		// Returns 0 for every special type, whatever its elementType.
		return 0;
	}
	
	/**
	 * 构建特效图片
	 */
	@Override
	public final Actor createActor() {
		// Each call removes the first pending name. Example: with [eleBomb, eleHelper], the first
		// actor uses eleBomb and the second eleHelper; a null or empty list gives element/imgHV.
		String res=pendingSprites!=null&&pendingSprites.size()>0?pendingSprites.remove(0):"element/imgHV";
		Actor actor = GameApp.get().assets.getImage(res);
		actor.setSize(actor.getWidth(), actor.getHeight());
		ActorLayout.centerOrigin(actor);
		return actor;
	}
	
	@Override
	public final String getImageName() {
		ElementType te = elementType;
		// sameA to sameF and clear use their own code; every other type uses the HV target code.
		return (te == ElementType.sameA || te == ElementType.sameB || te == ElementType.sameC || te == ElementType.sameD || te == ElementType.sameE
				|| te == ElementType.sameF || te == ElementType.clear)
						? te.code
						: TargetType.HV.code;
	}
	
	/**
	 * 根据道具类型增加收集数量
	 */
	@Override
	public final void addCollectCount() {
		// Example: bigBomb counts 2, helperWithBigCross counts 4, and a plain horizontal falls to
		// the default of 1.
		int free = 1;
		switch(elementType){
		case bigHorizontal:
		case bigVertical:
		case bigBomb:
		case helperWithH:
		case helperWithV:
		case helperWithBomb:
		case cross:
			free = 2;
			break;
		case bigCross:
		case helperWithCross:
		case helper3:
		case helperWithBigH:
		case helperWithBigV:
		case helperWithBigBomb:
			free = 3;
			break;
		case helper4:
		case helperWithBigCross:
			free = 4;
			break;
		case helper5:
			free = 5;
			break;
		case helper6:
			free = 6;
			break;
		default:free=1;break;
		}
		this.addMagicCount(free);
	}
	
	@Override
	public final boolean isBubble() {
		return true;
	}
	
	/**
	 * 1、根据道具类型放入不同的特效图片
	 * 2、根据道具收集数量播放特效
	 */
	@Override
	public final void flyToCollect() {
		// This repeats the table in addCollectCount, and the number of launches equals the count
		// added there only while both tables match.
		int free = 1;
		switch(elementType){
		case bigHorizontal:
		case bigVertical:
		case bigBomb:
		case helperWithH:
		case helperWithV:
		case helperWithBomb:
		case cross:
			free = 2;
			break;
		case bigCross:
		case helperWithCross:
		case helper3:
		case helperWithBigH:
		case helperWithBigV:
		case helperWithBigBomb:
			free = 3;
			break;
		case helper4:
		case helperWithBigCross:
			free = 4;
			break;
		case helper5:
			free = 5;
			break;
		case helper6:
			free = 6;
			break;
		default:free=1;break;
		}
		ArrayList<String> resList=new ArrayList<>();
		// For every case here, the number of names equals free: helperWithBigCross gives four
		// names for four launches, and types in the default branch get one imgHV name.
		switch(elementType){
			case helper3:
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				break;
			case helper4:
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				break;
			case helper5:
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				break;
			case helper6:
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				resList.add("element/eleHelper");
				break;
			case helperWithBigCross:
				resList.add("element/eleHelper");
				resList.add("element/eleHorizontal");
				resList.add("element/eleVertical");
				resList.add("element/eleBomb");
				break;
			case helperWithH:
				resList.add("element/eleHelper");
				resList.add("element/eleHorizontal");
				break;
			case helperWithV:
				resList.add("element/eleHelper");
				resList.add("element/eleVertical");
				break;
			case helperWithBomb:
				resList.add("element/eleBomb");
				resList.add("element/eleHelper");
				break;
			case helperWithCross:
				resList.add("element/eleHelper");
				resList.add("element/eleHorizontal");
				resList.add("element/eleVertical");
				break;
			case helperWithBigH:
				resList.add("element/eleHelper");
				resList.add("element/eleHorizontal");
				resList.add("element/eleBomb");
				break;
			case helperWithBigV:
				resList.add("element/eleHelper");
				resList.add("element/eleVertical");
				resList.add("element/eleBomb");
				break;
			case helperWithBigBomb:
				resList.add("element/eleHelper");
				resList.add("element/eleBomb");
				resList.add("element/eleBomb");
				break;
			case helper:
				resList.add("element/eleHelper");
				break;
			case horizontal:
				resList.add("element/eleHorizontal");
				break;
			case vertical:
				resList.add("element/eleVertical");
				break;
			case bomb:
				resList.add("element/eleBomb");
				break;
			case cross:
				resList.add("element/eleHorizontal");
				resList.add("element/eleVertical");
				break;
			case bigHorizontal:
				resList.add("element/eleHorizontal");
				resList.add("element/eleBomb");
				break;
			case bigVertical:
				resList.add("element/eleVertical");
				resList.add("element/eleBomb");
				break;
			case bigBomb:
				resList.add("element/eleBomb");
				resList.add("element/eleBomb");
				break;
			case bigCross:
				resList.add("element/eleHorizontal");
				resList.add("element/eleVertical");
				resList.add("element/eleBomb");
				break;
			default:
				resList.add("element/imgHV");
				break;
		}
		// The list is assigned before the launches are scheduled, so it is in place when the
		// delayed calls run; calling flyToCollect again before they finish replaces the remaining
		// names.
		pendingSprites=resList;
		// Launches are staggered by 0.1s, so free=3 fires at 0, 0.1 and 0.2 seconds. The
		// boardView must be a Group for the cast to work.
		for(int i=0;i<free;i++) {
			((Group)boardView).addAction(Actions.delay(i*0.1f,Actions.run(()->{
				// super inside the lambda still refers to the parent class, so each launch runs
				// the inherited flyToCollect rather than this override.
				super.flyToCollect();
			})));
		}
	}
	
	/**
	 * 在基础积分上为组合道具额外加100分
	 */
	@Override
	public final int calcMatch() {
		int points= super.calcMatch();
		ElementType type=elementType;
		// Example: if the base returns 50, a helper5 returns 150, while helper, horizontal,
		// vertical and bomb get no bonus.
		if(type==ElementType.helper3||type==ElementType.helper4||type==ElementType.helper5||type==ElementType.helper6
				||type==ElementType.cross||type==ElementType.bigHorizontal||type==ElementType.bigVertical||type==ElementType.bigBomb
				||type==ElementType.bigCross||type==ElementType.helperWithH||type==ElementType.helperWithV||type==ElementType.helperWithCross
				||type==ElementType.helperWithBomb||type==ElementType.helperWithBigH||type==ElementType.helperWithBigV
				||type==ElementType.helperWithBigCross||type==ElementType.helperWithBigBomb||type==ElementType.clear) {
			return points+100;
		}
		return points;
	}
	
	@Override
	public final void onRefreshDone() {
		// Runs only when magic is attached, and boardView must be a Group to reach its stage.
		if(magic!=null) {
			magic.activate(((Group)boardView).getStage());
		}
	}
}
