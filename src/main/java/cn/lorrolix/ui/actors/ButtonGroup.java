/*
 * Builds a horizontal row of MultiStateButton children and switches them as a set. The constructor
 * links each button back to this group and adds it as a child. layoutButtons then places the
 * buttons and attaches click listeners. A button's onClick calls select on its group, which turns
 * the clicked button on and turns the other unlocked buttons off.
 */
package cn.lorrolix.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import ui.screens.ButtonClickListener;

public final class ButtonGroup extends Group {

	/**
	 * Horizontal gap between buttons, read only by layoutButtons, so set it before calling that
	 * method.
	 */
	public float spacing;
	public final ArrayList<MultiStateButton> buttons = new ArrayList<MultiStateButton>();

	public ButtonGroup(MultiStateButton... buttons) {
		for (MultiStateButton mb : buttons) {
			mb.group = this;
			this.buttons.add(mb);
			this.addActor(mb);
		}
	}

	/**
	 * 横向排列按钮，并根据首尾按钮设置整个面板的大小；同时为每个按钮添加点击监听。
	 */
	public final void layoutButtons() {
		ArrayList<MultiStateButton> buttons = this.buttons;
		if (buttons.size() > 0) {
			Actor first = buttons.get(0);
			Actor last = buttons.get(buttons.size() - 1);
			for (int i = 0; i < buttons.size(); i++) {
				Actor button = buttons.get(i);
				// The step comes from the first button's width alone; with width 100 and spacing
				// 10, the third button (i 2) lands at x 220.
				button.setPosition(i * (first.getWidth() + spacing), 0);
			}
			// The group spans from the first button's left edge to the last button's right edge,
			// and from y 0 to the last button's top.
			float offWidth = last.getX(Align.right) - first.getX();
			float offHeight = last.getY(Align.top) - first.getY();
			setSize(offWidth, offHeight);
		}

		// A new listener is added on every call, not only the first.
		for (MultiStateButton btn : buttons) {
			btn.addListener(new ButtonClickListener(this, btn));
		}
	}

	public final void select(MultiStateButton button) {
		ArrayList<MultiStateButton> buttons = this.buttons;
		// The squash-and-bounce plays even on a locked button; only the state changes below are
		// skipped for it.
		button.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.05f), Actions.scaleTo(1.2f, 1.2f, 0.05f), Actions.scaleTo(1, 1, 0.05f)));
		if (button.state != MultiStateButton.State.locked) {
			button.setState(MultiStateButton.State.on);
			for (MultiStateButton btn : buttons) {
				if (btn != button && btn.state != MultiStateButton.State.locked) {
					btn.setState(MultiStateButton.State.off);
					btn.addAction(Actions.scaleTo(1, 1, 0.05f));
				}
			}
		}
	}
}
