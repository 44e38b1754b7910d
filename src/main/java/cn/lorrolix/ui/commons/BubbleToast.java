/*
 * Builds a speech-bubble toast from the "bubbleToast" layout, sizes it around its text and points
 * its arrow at a stage coordinate. show does all the work. It removes any earlier bubble found by
 * the name "__BUBBLE_TOAST" and measures the label. It then sizes the background, picks the arrow
 * orientation from direction, adds the bubble to the stage and nudges it inside the screen.
 * Finally it runs the loaded "action_dialog/ToastDialogShow" action followed by removeActor.
 */
package cn.lorrolix.ui.commons;

import app.debug.UiLoader;
import app.widgets.ShopRow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.config.GameConfig;
import app.core.GameApp;

/**
 * 使用示例： BubbleToast.show("知识点介绍",stageX, stageY, Align.top,currentStage);
 */
public final class BubbleToast extends ShopRow {
	public BubbleToast() {
	}

	/**
	 * Any value other than Align.bottom, this 0 included, places the bubble above the point.
	 */
	public static final int DEFAULT_DIRECTION = 0;
	/**
	 * Gap kept from the left and right screen edges.
	 */
	private static final float TOAST_MARGIN = 10;
	public TextureRegionDrawable normalDrawable;
	public TextureRegionDrawable flippedDrawable;
	/**
	 * The arrow's layout Y, reused as its offset from the bottom edge or, when flipped, from the
	 * top edge.
	 */
	public float imageBaseY;


	public static BubbleToast show(String message, float stageX, float stageY,
			int direction, Stage currentStage) {
		if (currentStage == null) {
			// Without a stage nothing is built and the caller gets null.
			return null;
		}
		// 最多只显示一句
		Actor defaultActor = currentStage.getRoot().findActor("__BUBBLE_TOAST");
		// Only one bubble shows at a time: the previous one's pending actions are cleared and it
		// is removed at once.
		if (defaultActor != null && defaultActor.getParent() != null) {
			defaultActor.clearActions();
			defaultActor.remove();
		}

		BubbleToast table = new BubbleToast();

		message = (message != null) ? message : "";
		// 使用 uiloader 加载自定义UI布局
		UiLoader.load(table, "bubbleToast");
		// 根據名字 找到Actors
		Label toastLabel = (Label) table.findActor("textLabel");
		Image bgImg = (Image) table.findActor("bg");
		Image imgDirect = (Image) table.findActor("direct");
		table.imageBaseY = imgDirect.getY(); // 图片提示底部Y
		// 设置显示的文字
		{
			toastLabel.setWrap(false);
			toastLabel.setText(message);
			float lblWidth = toastLabel.getPrefWidth();
			float lblHeight = toastLabel.getPrefHeight();
			float textMinWidth = 100, labelMaxWidth = 300;
			// Width is at least 100; above 300 the label wraps at 300 and its height is
			// re-measured. A preferred width of 60 becomes 100, and 450 wraps at 300.
			lblWidth = Math.max(lblWidth, textMinWidth);
			if (lblWidth > labelMaxWidth) {
				toastLabel.setWrap(true);
				lblWidth = labelMaxWidth;
				toastLabel.setWidth(lblWidth);
				lblHeight = toastLabel.getPrefHeight();
			}
			// Padding is 40 on every side, so a 100×30 label gives a 180×110 bubble.
			float bgEdgeLeftX = 20 * 2;
			float bgEdgeRightX = 20 * 2;
			float bgEdgeTopY = 20 * 2;
			float bgEdgeDownY = 20 * 2;

			table.setSize(bgEdgeLeftX + lblWidth + bgEdgeRightX,
					bgEdgeTopY + lblHeight + bgEdgeDownY);
			bgImg.setSize(table.getWidth(), table.getHeight());
			toastLabel.setSize(lblWidth, lblHeight);
			// The label starts after the left padding and is centred vertically.
			toastLabel.setPosition(20 * 2, table.getHeight() / 2
					- toastLabel.getHeight() / 2);

		}

		// direction 为 Align.bottom 时气泡显示在坐标下方，箭头在顶部并翻转；否则显示在坐标上方
		{
			TextureRegion reg = ((TextureRegionDrawable) imgDirect.getDrawable())
					.getRegion();
			table.normalDrawable = new TextureRegionDrawable(reg);
			// The region is copied before flipping so normalDrawable keeps the unflipped one.
			reg = new TextureRegion(reg);
			reg.flip(false, true);
			table.flippedDrawable = new TextureRegionDrawable(reg);
			if (direction == Align.bottom) {
				// The bubble sits below the point, so the arrow goes at the top edge, mirrored by
				// imageBaseY, and scaling grows from the top.
				imgDirect.setPosition(table.getWidth() / 2
						- imgDirect.getWidth() / 2, table.getHeight()
						- (imgDirect.getHeight() + table.imageBaseY));
				imgDirect.setDrawable(table.flippedDrawable);
				table.setOrigin(Align.top);
			} else {
				imgDirect.setPosition(table.getWidth() / 2
						- imgDirect.getWidth() / 2, table.imageBaseY);
				imgDirect.setDrawable(table.normalDrawable);
				table.setOrigin(Align.bottom);
			}
		}
		table.setName("__BUBBLE_TOAST");

		// 根据方向设置位置
		{
			if (direction == Align.bottom) {
				// Below: the bubble's top edge meets stageY. Above: its bottom edge does. Both
				// cases centre it on stageX.
				float newY = stageY - table.getHeight() ;
				table.setPosition(stageX - table.getWidth() / 2, newY);
			} else {
				table.setPosition(stageX - table.getWidth() / 2, stageY);
			}
			currentStage.addActor(table);
		}
		// 不超出屏幕边界
		if (table.getStage() != null) {
			// Bottom-left corner in stage coordinates, computed once, so both horizontal checks
			// use the position before any move. The limits come from GameConfig screen size, not
			// the stage size.
			Vector2 vector = table.localToStageCoordinates(new Vector2(0, 0));
			float growX;
			float growY = 0;
			if (vector.x < TOAST_MARGIN) {
				growX = TOAST_MARGIN - vector.x;
				table.moveBy(growX, 0);
				// The arrow moves back by the same amount so it keeps pointing at stageX, but
				// never past the 40 padding. With vector.x -30, growX is 40; an arrow at x 70
				// moves left by min(40, 30) = 30.
				imgDirect.moveBy(-Math.min(growX, imgDirect.getX() - 20 * 2), 0);
			}
			if (vector.x + table.getWidth() > GameConfig.screenWidth
					- TOAST_MARGIN) {
				growX = vector.x + table.getWidth()
						- (GameConfig.screenWidth - TOAST_MARGIN);
				table.moveBy(-growX, 0);
				// Mirror of the left case: the arrow moves right, capped so its right edge stays
				// 40 inside the bubble.
				imgDirect.moveBy(Math.min(growX, table.getWidth() - 20 * 2
						- imgDirect.getX(Align.right)), 0);
			}

			// Only the top edge is checked; growY comes out negative and pulls the bubble down.
			if (vector.y + table.getHeight() > GameConfig.screenHeight) {
				growY = GameConfig.screenHeight
						- (vector.y + table.getHeight());
			}
			if (growY != 0) {
				table.moveBy(0, growY);
			}
		}

		// Starts fully transparent, then runs the loaded show action and removes itself when it
		// ends.
		table.setColor(Color.CLEAR);
		SequenceAction seqAction = Actions.sequence(GameApp.getInstance().actionLoader.create("action_dialog/ToastDialogShow"),
				Actions.removeActor());
		table.addAction(seqAction);
		return table;
	}

}
