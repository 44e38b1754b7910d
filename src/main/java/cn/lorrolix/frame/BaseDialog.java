package cn.lorrolix.frame;

import app.core.GameApp;
import app.debug.SoundPlayer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A dialog group. build() runs the hooks in order (initProperties, bindUI, initUI,
 * bindCommonListeners, bindListeners, postProcessUI, show), centred on the stage over a gray
 * background; hide() fades it out, removes it and then runs the callback. A closable dialog also
 * hides when the gray background is tapped.
 */
public class BaseDialog extends Group {
	public final boolean closable;
	public Runnable closeCallback;
	public Image grayBg;
	public Actor close;

	public BaseDialog() {
		this(false);
	}

	public BaseDialog(boolean closable) {
		this.closable = closable;
	}

	public BaseDialog build(Stage stage) {
		return build(stage.getRoot());
	}

	public BaseDialog build(Group parent) {
		initProperties();
		bindUI();
		close = findActor("close");
		Stage stage = parent.getStage();
		float stageWidth = stage != null ? stage.getWidth() : parent.getWidth();
		float stageHeight = stage != null ? stage.getHeight() : parent.getHeight();
		Vector2 origin = stage != null ? parent.stageToLocalCoordinates(new Vector2()) : new Vector2();
		grayBg = new Image(GameApp.getInstance().assets.getDrawable(getGrayBgImageName()));
		grayBg.setBounds(origin.x, origin.y, stageWidth, stageHeight);
		parent.addActor(grayBg);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setPosition(origin.x + stageWidth / 2, origin.y + stageHeight / 2, Align.center);
		parent.addActor(this);
		initUI();
		bindCommonListeners();
		bindListeners();
		postProcessUI();
		show();
		return this;
	}

	public void initProperties() {
	}

	public void bindUI() {
	}

	public void initUI() {
	}

	public void bindListeners() {
	}

	public void postProcessUI() {
	}

	/** Binds the "close" actor and, for a closable dialog, the gray background to hide(closeCallback). */
	public void bindCommonListeners() {
		Runnable hide = new Runnable() {
			@Override
			public void run() {
				hide(closeCallback);
			}
		};
		if (close != null) {
			bindClickListener(close, hide);
		}
		if (closable) {
			bindClickListener(grayBg, hide);
		}
	}

	public String getGrayBgImageName() {
		return "interface/grayBg";
	}

	public void show() {
		setColor(Color.CLEAR);
		addAction(Actions.alpha(1f, 0.2f));
	}

	public void hide() {
		hide(closeCallback);
	}

	public void hide(final Runnable callback) {
		setTouchable(Touchable.disabled);
		if (grayBg != null) {
			grayBg.addAction(Actions.alpha(0f, 0.2f));
		}
		addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.run();
				}
			}
		}), Actions.removeActor()));
	}

	@Override
	public boolean remove() {
		if (grayBg != null) {
			grayBg.remove();
		}
		return super.remove();
	}

	public void setCloseCallback(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}

	public void setCanTouch(boolean canTouch) {
		setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
	}

	/** Plays the click sound and runs the action when the actor is tapped. */
	public void bindClickListener(Actor actor, final Runnable action) {
		actor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				action.run();
			}
		});
	}
}
