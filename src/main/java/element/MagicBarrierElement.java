/*
 * Models a colour-bound barrier that reports itself as eleA–eleF, mapped from
 * magicBarrierA–magicBarrierF, and accepts swaps only from that colour. After a refresh it shows
 * the explode text for its colour. When onStart runs on a collectable barrier, it replaces itself
 * with a randomly chosen special element created on the same cell through the board.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public final class MagicBarrierElement extends MatchElement {
	
	/**
	 * Null for element types outside the six barrier kinds; getElementType then returns null.
	 */
	public ElementType matchType;

	public MagicBarrierElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
		
		if(this.elementType == ElementType.magicBarrierA){
			this.matchType = ElementType.eleA;
		}else if(this.elementType == ElementType.magicBarrierB){
			this.matchType = ElementType.eleB;
		}else if(this.elementType == ElementType.magicBarrierC){
			this.matchType = ElementType.eleC;
		}else if(this.elementType == ElementType.magicBarrierD){
			this.matchType = ElementType.eleD;
		}else if(this.elementType == ElementType.magicBarrierE){
			this.matchType = ElementType.eleE;
		}else if(this.elementType == ElementType.magicBarrierF){
			this.matchType = ElementType.eleF;
		}
	}
	
	@Override
	public boolean canSwapInto(BoardElement other) {
		//不能跟障碍物等交换
		return matchType == other.getElementType();
	}

	@Override
	public BoardElement copy() {
		MagicBarrierElement ele = new MagicBarrierElement(posX, posY, elementType, boardView);
		ele.matchType = this.matchType;
		copyStateTo(this, ele);
		return ele;
	}
	
	@Override
	public ElementType getElementType() {
		return matchType;
	}
	
	@Override
	public void onRefreshDone() {
		//显示爆炸特效和文字
		String animName="magicBarrierAExplode";
		if(matchType==ElementType.eleA){
			animName="magicBarrierAExplode";
		} else if(matchType==ElementType.eleB){
			animName="magicBarrierBExplode";
		} else if(matchType==ElementType.eleC){
			animName="magicBarrierCExplode";
		} else if(matchType==ElementType.eleD){
			animName="magicBarrierDExplode";
		} else if(matchType==ElementType.eleE){
			animName="magicBarrierEExplode";
		} else if(matchType==ElementType.eleF){
			animName="magicBarrierFExplode";
		}
		
		this.showFloatText(animName);
	}

	@Override
	public void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}
	
	@Override
	public void onStart() {
		// replace this barrier with a random special element
		if (this.canCollect) {
			// The four plain specials are always in the pool. A sameX type is added only when the
			// level gives that basic colour a chance above 0, and a missing key counts as no
			// chance.
			Array<ElementType> newElementTypesPool = new Array<ElementType>();
			newElementTypesPool.add(ElementType.helper);
			newElementTypesPool.add(ElementType.horizontal);
			newElementTypesPool.add(ElementType.vertical);
			newElementTypesPool.add(ElementType.bomb);

			Map<String, Integer> elementChance = this.board.levelData.getBasicElementChance();
			if(elementChance.get(ElementType.eleA.code)!=null && elementChance.get(ElementType.eleA.code)>0) {
				newElementTypesPool.add(ElementType.sameA);
			}

			if(elementChance.get(ElementType.eleB.code)!=null && elementChance.get(ElementType.eleB.code)>0) {
				newElementTypesPool.add(ElementType.sameB);
			}

			if(elementChance.get(ElementType.eleC.code)!=null && elementChance.get(ElementType.eleC.code)>0) {
				newElementTypesPool.add(ElementType.sameC);
			}

			if(elementChance.get(ElementType.eleD.code)!=null && elementChance.get(ElementType.eleD.code)>0) {
				newElementTypesPool.add(ElementType.sameD);
			}

			if(elementChance.get(ElementType.eleE.code)!=null && elementChance.get(ElementType.eleE.code)>0) {
				newElementTypesPool.add(ElementType.sameE);
			}

			if(elementChance.get(ElementType.eleF.code)!=null && elementChance.get(ElementType.eleF.code)>0) {
				newElementTypesPool.add(ElementType.sameF);
			}

			// Each entry has equal odds. Example: a level with chances only for eleA and eleC
			// gives a pool of 6, so each type is picked with probability 1/6.
			ElementType newElementType = newElementTypesPool.random();
			HashMap<String, Object> data2 = new HashMap<String, Object>();
			data2.put("elements", newElementType.code);

			// The map holds only the elements key with the chosen type's code. onInit is then
			// called directly on the new element.
			BoardElement ele2 = ((GameBoard)this.boardView).createElementAt(this.posX, this.posY, (HashMap) data2);

			ele2.onInit();
		}
	}
}
