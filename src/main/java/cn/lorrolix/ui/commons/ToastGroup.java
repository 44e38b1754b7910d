/*
 * Loads the "toast" layout and keeps its label, background and icon in a ResultHeaderView.
 * setMessage sizes the group and background around the text. It should come before show, which
 * centres the group using its current size. show fades and scales in, waits displayTime, fades out
 * and removes itself; showWarning swaps the icon first.
 */
package cn.lorrolix.ui.commons;

import app.debug.UiLoader;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import hud.ResultHeaderView;
import app.core.GameApp;

public final class ToastGroup extends Group {
	public final ResultHeaderView widgets;
	/**
	 * Used for both fades, so a toast lasts 0.3 + displayTime + 0.3 seconds, 2.1 with the
	 * defaults.
	 */
	public final float fadeTime = 0.3f;
	public float displayTime = 1.5f;

	public ToastGroup(){
		widgets = new ResultHeaderView();
		UiLoader.load(this , "toast");
		widgets.textLabel = (Label) findActor("textLabel");
		widgets.bg = (Image) findActor("bg");
		widgets.img = ((Image) findActor("img"));
	}

	/**
	 * 显示在舞台中间，显示隐藏效果　出现后逐渐消失
	 */
	public final void show(Stage stage) {
		if (stage == null)
			return;
		// Centred using the current size, so call setMessage first.
		setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
		stage.addActor(this);
		// Clear colour and 0.9 scale are the starting values the fade-in grows from.
		this.setColor(Color.CLEAR);
		this.setScale(0.9f);

		ParallelAction fadeIn = Actions.parallel(Actions.scaleTo(1f, 1f,
				fadeTime, Interpolation.pow2In), Actions.alpha(1f, fadeTime,
				Interpolation.pow2In));

		ParallelAction fadeOut = Actions.parallel(Actions.scaleTo(0.9f, 0.9f,
				fadeTime, Interpolation.pow2Out), Actions.alpha(0f, fadeTime,
				Interpolation.pow2Out));

		this.addAction(Actions.sequence(fadeIn, Actions.delay(displayTime),
				fadeOut, Actions.removeActor()));

	}

	public final void setMessage(String message) {
		ResultHeaderView tw = this.widgets;

		// The text is 300 to 500 wide and at least 80 high. There are 40 of margin top, bottom and
		// right, and the label starts at x 100, leaving room for the icon. Short text gives a
		// 440×160 toast.
		float textMinWidth = 300f;
		float textMaxWidth = 500f;
		float minHeight = 80f;
		float boundMargin = 40f;
		float imageMargin = 100f;
		float textLabelX = 100f;
		tw.textLabel.setWrap(false);
		tw.textLabel.setText(message);
		float lblWidth = tw.textLabel.getPrefWidth();
		float lblHeight = tw.textLabel.getPrefHeight();
		lblWidth = Math.max(lblWidth, textMinWidth);
		if (lblWidth > textMaxWidth) {
			tw.textLabel.setWrap(true);
			lblWidth = textMaxWidth;
			tw.textLabel.setWidth(lblWidth);
			lblHeight = tw.textLabel.getPrefHeight();
		}

		lblHeight = Math.max(lblHeight, minHeight);

		setSize(lblWidth + imageMargin + boundMargin,
				boundMargin + lblHeight + boundMargin);

		tw.bg.setSize(getWidth(), getHeight());
		tw.textLabel.setSize(lblWidth, lblHeight);
		tw.textLabel.setPosition(textLabelX, getHeight() / 2
				- tw.textLabel.getHeight() / 2);
		
		// The icon is centred vertically; its x stays as loaded.
		tw.img.setY(getHeight() / 2-tw.img.getHeight() / 2);

	}
	
	public final void showWarning(Stage stage) {
		// The icon is replaced for good, so later shows of the same ToastGroup keep the warning
		// icon.
		widgets.img.setDrawable(GameApp.getInstance().assets.getDrawable("core/toastWarn"));
		show(stage);
	}


}
