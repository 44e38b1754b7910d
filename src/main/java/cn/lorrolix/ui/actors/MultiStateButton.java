/*
 * A Group whose layout comes from UiLoader, with an image named "img" that shows the texture
 * matching its State. setState swaps the drawable. onClick forwards to the owning ButtonGroup,
 * which decides which buttons turn on or off. Tags are recorded in tagIcons, and the "tagImg"
 * child starts hidden.
 */
package cn.lorrolix.ui.actors;

import app.debug.UiLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.GameApp;

import java.util.HashMap;

/**
 * 多状态按钮控件。 可以配置为按下、普通、上锁三种状态。 另外可以给控件添加标签。
 */
public final class MultiStateButton extends Group {

	public static enum State {
		on, off, locked
	}

	public static enum Tag {
		tagNew, tag1, tag2, tag3, tag4, tag5, tag6, tag7
	}

	/**
	 * Every added tag maps to the same icon path, "interface/new".
	 */
	public final HashMap<Tag, String> tagIcons = new HashMap<Tag, String>();
	public final String onTexture;
	public final String offTexture;
	public final String lockedTexture;
	public final Image image;
	/**
	 * Starts as off; change it through setState so the image follows.
	 */
	public State state;

	/**
	 * Set by ButtonGroup's constructor; while null, onClick does nothing.
	 */
	public ButtonGroup group;

	public MultiStateButton(String tpk, String onTexture, String offTexture, String lockedTexture) {
		this.onTexture = onTexture;
		this.offTexture = offTexture;
		this.lockedTexture = lockedTexture;
		state = State.off;
		// The layout must be loaded before the findActor calls, since "img" and "tagImg" come from
		// it.
		UiLoader.load(this, tpk);
		image = (Image) findActor("img");
		((Image) findActor("tagImg")).setVisible(false);

		image.setDrawable(GameApp.getInstance().assets.getDrawable(offTexture));
	}

	public final void onClick() {
		if (group != null) {
			group.select(this);
		}
	}

	public final void addTag(Tag tag) {
		// put replaces any existing entry, so adding the same tag twice leaves one entry.
		tagIcons.put(tag, "interface/new");
	}

	public final void setState(State state) {
		this.state = state;
		switch (state) {
			case on :
				image.setDrawable(GameApp.getInstance().assets.getDrawable(onTexture));
				break;
			case off :
				image.setDrawable(GameApp.getInstance().assets.getDrawable(offTexture));
				break;
			case locked :
				image.setDrawable(GameApp.getInstance().assets.getDrawable(lockedTexture));
				break;
		}
	}
}
