/*
 * Shows a bubble beside a target actor that is repositioned every frame to stay inside the stage,
 * with an arrow image pointing back at the target. The layout is loaded by name and its child
 * images are looked up after loading. setState swaps the state icon through stateImagePaths, while
 * act recomputes the bubble position and the arrow's position and orientation.
 */
package cn.lorrolix.buildroom.ui;

import app.debug.UiLoader;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.GameApp;

import java.util.HashMap;

/**该类定位浮动在目标角色上方的图像
 */
public final class RoleImageDialogue extends Group {
	public final RoleImageViews images = new RoleImageViews();
	
	/**
	 * Added to the target's top-right corner, these place the bubble 40 left of that corner and 40
	 * above it.
	 */
	public float offsetX=-40f;
	public float offsetY=40f;
	
	public enum State{
		hungry,
		dirty,
		dress,
	}
	public State state;
	public final void setState(State state) {
		this.state = state;
		if (state != null) {
			String path = stateImagePaths.get(state);
			if(path!=null){
				Image img=(Image) images.stateImage;
				img.setDrawable(GameApp.getInstance().assets.findDrawable(path));
				
				//属性图像比较小，直接与方向图像底部对齐
				Actor direct = (Image) images.directionImage;
				direct.setY(-direct.getHeight()+0f);
			}
		}
	}

	public Actor target;
	
	public final HashMap<State,String> stateImagePaths = new HashMap<State, String>();
	public final HashMap<State,Runnable> stateRegions = new HashMap<State, Runnable>();

	public final TextureRegionDrawable normalDrawable;
	public final TextureRegionDrawable flipXDrawable;
	public final TextureRegionDrawable flipYDrawable;
	public final TextureRegionDrawable flipXYDrawable;

	public RoleImageDialogue() {

		TextureRegion reg = GameApp.getInstance().assets.findRegion("interface/dialogueDirect3");
		normalDrawable= new TextureRegionDrawable(reg);
		// Each flipped variant is flipped on its own copy, so reg and normalDrawable stay
		// unflipped.
		TextureRegion reg2 = new TextureRegion(reg);
		reg2.flip(true, false);
		flipXDrawable= new TextureRegionDrawable(reg2);

		TextureRegion reg3 = new TextureRegion(reg);
		reg3.flip(false,true);
		flipYDrawable= new TextureRegionDrawable(reg3);

		TextureRegion reg4 = new TextureRegion(reg);
		reg4.flip(true,true);
		flipXYDrawable= new TextureRegionDrawable(reg4);

		UiLoader.load(this, "roleImageDialogue");
		
		images.background = (Image)findActor("bg");
		images.directionImage = (Image)findActor("direct");
		images.stateImage = (Image)findActor("img");
		
		addListener(new RoleImageDialogueListener(this));
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		
		if(!isVisible()||target==null)return;
		if(getStage()==null)return;
		
		tempPoint = target.localToStageCoordinates(tempPoint.set(0, 0));
		bubbleX = tempPoint.x + target.getWidth()+offsetX;
		bubbleY = tempPoint.y + target.getHeight()+offsetY;

		// Keeps the bubble 10 from the left, 200 from the bottom and 120 clear of the right and
		// top edges; with a stage 800 wide and the group 200 wide, x ends in 10..480.
		bubbleX = MathUtils.clamp(bubbleX, 10, getStage().getWidth() - getWidth()-120);
		bubbleY = MathUtils.clamp(bubbleY, 200, getStage().getHeight() - getHeight()-120);

		setPosition(bubbleX, bubbleY);

		// Runs after setPosition, so tempPoint becomes the target's origin relative to the
		// bubble's new place.
		tempPoint = stageToLocalCoordinates(tempPoint);
		arrowX =  tempPoint.x;
		arrowY =  tempPoint.y;
		Image direct = (Image) images.directionImage;
		arrowX = MathUtils.clamp(arrowX, 10, getWidth() - direct.getWidth() - 10);
		direct.setX(arrowX);
		flipX = flipY = false;
		// The arrow mirrors once it passes the centre: with width 200 and an arrow 20 wide, any
		// arrowX above 90 flips.
		if(arrowX > getWidth() / 2f - direct.getWidth() / 2f)
			flipX = true;
		// A target origin above the bubble's top puts the arrow on the top edge, flipped;
		// otherwise it hangs just below the bottom edge.
		if(arrowY > getHeight()) {
            flipY = true;
            arrowY = getHeight() - 0;
        }else{
            arrowY = -direct.getHeight() + 0;
        }

		if(flipX && flipY) {
			direct.setDrawable(flipXYDrawable);
		} else if(flipX) {
			direct.setDrawable(flipXDrawable);
		} else if(flipY) {
			direct.setDrawable(flipYDrawable);
		} else {
			direct.setDrawable(normalDrawable);
		}
		direct.setPosition(arrowX, arrowY);
	}

	public float arrowX;
	public float arrowY;
	public float bubbleX;
	public float bubbleY;
	public Vector2 tempPoint = new Vector2();
	public boolean flipX;
	public boolean flipY;
}
