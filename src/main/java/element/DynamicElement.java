/*
 * A blockable element whose reported type is one colour from a candidate list, selected by
 * colorIndex. The constructor picks a level property key by type (dynamic2 to dynamic4; any other
 * type uses the first key). It falls back to randomChance1_colors when that key is absent and
 * splits the comma-separated value into types. If the list is still empty, it uses the keys of the
 * level's basic element chances. A swap succeeds only with an element of the same current colour,
 * and the fly actor uses that colour's code as its spine skin.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.core.GameApp;
import app.debug.SoundPlayer;
import app.element.view.DynamicActor;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态颜色元素，颜色取自关卡配置的候选颜色
 */
public final class DynamicElement extends BlockableElement {

	public List<ElementType> colors;
	/**
	 * Must stay within the bounds of colors, because getElementType reads colors.get(colorIndex).
	 */
	public int colorIndex=0;

	public DynamicElement(int column, int row, ElementType elementType,
			StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
		colors=new ArrayList<>();
		//初始化候选颜色
		ElementType type=this.elementType;
		String key;
		if(type==ElementType.dynamic2) {
			key="randomChance2_colors";
		}else if(type==ElementType.dynamic3) {
			key="randomChance3_colors";
		}else if(type==ElementType.dynamic4) {
			key="randomChance4_colors";
		}else {
			key="randomChance1_colors";
		}
		// Example: a dynamic3 on a level without randomChance3_colors falls back to
		// randomChance1_colors; if that is missing too, color stays null and the basic element
		// chances fill the list.
		if(board.levelData.getProperty(key)==null) {
			key="randomChance1_colors";
		}
		String color=board.levelData.getProperty(key);
		if(color!=null){
			for(String e:color.split(",")) {
				colors.add(ElementType.getElementType(e));
			}
		}
		if(colors.isEmpty()) {
			for(String key2:board.levelData.getBasicElementChance().keySet()) {
				colors.add(ElementType.getElementType(key2));
			}
		}
	}
	
	@Override
	public BoardElement copy() {
		DynamicElement copy = new DynamicElement(posX, posY, elementType, boardView);
		copy.colorIndex=this.colorIndex;
		// The constructor has just rebuilt the list from level data, and it is now replaced by the
		// original's list, so the copy and the original share one list object.
		copy.colors=this.colors;
		BoardElement.copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		
		DynamicActor producerView = (DynamicActor) renderer;
		String animationName = "touch";
		String idleAnimationName = "idle";
		// 播放触摸动画
		producerView.animation.playAnimation(animationName, false, true);
		producerView.animation.addAnimation(idleAnimationName);
	}
	
	@Override
	public final boolean canSwapInto(BoardElement element) {
		// Both sides go through the overridden getElementType, so a dynamic element only swaps
		// with something of its current colour.
		return getElementType() == element.getElementType();
	}
	
	/**
	 * 获取该动态元素当前的基本元素类型
	 */
	@Override
	public final ElementType getElementType() {
		return colors.get(colorIndex);
	}
	
	@Override
	public final String getImageName() {
		return TargetType.dynamic.code;
	}
	
	/**
	 * 移动至顶部特效
	 */
	@Override
	public final CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}
	
	@Override
	public final Actor createActor() {
		SpineActor actor=GameApp.get().spines.create("game/eleDynamic",1);
		actor.setAnimationWithCallback("collect",false,null);
		// The skin is taken from the colour at the moment of collection, so the flying actor shows
		// the colour the element had then.
		actor.setSkin(getElementType().code);
		return actor;
	}
	
	@Override
	public final void createRenderer() {
		renderer = new DynamicActor(this);
	}
	
	@Override
	public final void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}
}
