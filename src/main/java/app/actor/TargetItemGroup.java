/*
 * A HUD group for one level target. It loads the "targetItem" layout, looks up its named children,
 * sets the target image from ElementImageRegistry by the target's type, and shows the remaining
 * count targetCount − collected. The label changes only when updateLabel is called, so code that
 * changes collected must call it to keep the display in step.
 */
package app.actor;

import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.utils.ElementImageRegistry;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.sb;

import app.debug.UiLoader;
import app.reward.GameHudPanel;
import app.widgets.SpineActor;

import app.core.GameApp;

public final class TargetItemGroup extends Group {
	public final TargetPair target;
	public final Vector2 position = new Vector2();
	public GameHudPanel item;
	public final sb widgets;
	public int collected;
	public TargetItemGroup(TargetPair target) {
		this.target = target;
		this.collected = 0;
		UiLoader.load(this, "targetItem");
		
		widgets = new sb();
		// The casts require the layout to provide these names with matching actor types, or
		// construction fails with a ClassCastException.
		widgets.a = (Label) findActor("numLabel");
		widgets.b = (Group) findActor("numGroup");
		widgets.c = (Image) findActor("targetImg");
		widgets.d = (SpineActor) findActor("ok");
		Image targetImage = (Image)widgets.c;
		GameApp app = GameApp.getInstance();
		String type = target.type;
		ElementImageRegistry.ElementImageInfo iinfo = ElementImageRegistry.elementImages.get(type);
		// An unregistered target type throws with the type in the message, so the group is never
		// built with a blank image.
		if(iinfo != null) 
			targetImage.setDrawable(app.assets.getDrawable(iinfo.imageName));
		else throw new RuntimeException("type="+type);
		updateLabel();
	}

	public void updateLabel() {
		((Label)widgets.a).setText(""+(target.targetCount-collected));
	}
	
	public boolean isComplete() {
		return target.targetCount-collected <= 0;
	}
}
