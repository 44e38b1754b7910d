/*
 * Static helpers position scene2d actors: they center an actor against its parent or the stage,
 * parse comma-separated colors, and pin an actor to a stage edge or corner. The alignment helpers
 * build a target point in the stage root's coordinates. When the parent isn't the root, they
 * convert that point into the parent's coordinates, then place the actor by the matching Align
 * anchor. The actor must therefore already have a parent, and edge margins come from GameConfig.
 */
package app.debug;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import app.config.GameConfig;

public final class ActorLayout {

	/**
	 * Centers the actor in its parent on both axes, horizontal first; a parent-less actor makes
	 * centerHorizontally throw before the y step is reached.
	 */
	public static void centerVertically(final Actor actor) {
		final Group parent = actor.getParent();
		ActorLayout.centerHorizontally(actor, parent);
		actor.setY((parent.getHeight() / 2) - (actor.getHeight() / 2));
	}

	/**
	 * Uses the stage size directly as a position in the actor's parent's coordinates, with no
	 * conversion from the stage.
	 */
	public static void centerInStage(final Actor actor, final Stage stage) {
		actor.setPosition(stage.getWidth() / 2 - actor.getWidth() / 2, stage.getHeight() / 2 - actor.getHeight() / 2);
	}

	/**
	 * Sets only x; the actor's y is left as it was.
	 */
	public static void centerHorizontally(final Actor actor, final Group bigActor) {
		if (actor == null) {
			throw new NullPointerException("actor is null");
		}
		if (bigActor == null) {
			throw new NullPointerException("bigActor is null");
		}
		actor.setX((bigActor.getWidth() / 2) - (actor.getWidth() / 2));
	}

	/**
	 * Reads "r,g,b" or "r,g,b,a": red, green and blue are on a 0–255 scale and divided down to
	 * 0–1, while alpha is used as given and defaults to 1 when absent. For example, "255,128,0"
	 * gives (1, about 0.502, 0, 1). Null, empty, comma-free or two-part input returns the shared
	 * Color.BLACK instance, which callers must not modify.
	 */
	public static Color parseColor(String str) {
		if (str == null || "".equals(str) || !str.contains(",")) {
			return Color.BLACK;
		}
		String[] colors = str.split(",");
		if (colors.length < 3) {
			return Color.BLACK;
		}
		// A component that fails to parse prints its stack trace and stays 0, so a bad alpha in a
		// four-part string yields a fully transparent color.
		float r = 0F, g = 0F, b = 0F, a = 0F;
		try {
			r = Float.parseFloat(colors[0]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		r = r / 255F;
		try {
			g = Float.parseFloat(colors[1]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		g = g / 255F;
		try {
			b = Float.parseFloat(colors[2]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		b = b / 255F;
		if (colors.length >= 4) {
			try {
				a = Float.parseFloat(colors[3]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			a = 1F;
		}
		return new Color(r, g, b, a);
	}

	/**
	 * Does nothing for a null actor or stage, an actor without a parent, or an alignment not
	 * listed below, such as Align.bottomLeft.
	 */
	public static void alignToStage(final Actor actor, final Stage stage, final int alignment) {
		if (actor == null || stage == null || actor.getParent() == null) {
			return;
		}
		float x, y;
		Vector2 position = new Vector2();
		switch (alignment) {
		// Centers the actor horizontally on the stage and keeps its current y, then raises it by
		// the bottom margin.
		case Align.bottom:
			x = stage.getWidth() / 2F;
			y = actor.getY();
			position.set(x, y);
			// The target is built in root coordinates, and it is converted only when the parent is
			// some other group so nested actors land on the same stage spot; every case repeats
			// this step.
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x, y + GameConfig.bottomMargin, Align.bottom);
			break;
		// Keeps the gap between the actor's top and its parent's top, measured from the stage top
		// instead: parent height 400 and actor top 350 give a gap of 50, so on a 600-high stage
		// the target y is 550 before the margin.
		case Align.topLeft:
			x = actor.getX(Align.left);
			float parentHeight = actor.getParent().getHeight();
			float topY = parentHeight - actor.getY(Align.top);
			position.set(x, stage.getHeight() - topY);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x + GameConfig.leftMargin, y - GameConfig.topMargin, Align.topLeft);
			break;
		// Keeps the gap between the actor's right edge and its parent's right edge, measured from
		// the stage's right edge instead: parent width 800 and right edge 700 give 100, so on a
		// 1000-wide stage the target x is 900.
		case Align.right:
			float rightX = actor.getParent().getWidth() - actor.getRight();
			y = stage.getHeight() / 2F;
			position.set(stage.getWidth() - rightX, y);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x - GameConfig.rightMargin, y, Align.right);
			break;
		// Combines that right-edge gap with the actor's current bottom y.
		case Align.bottomRight:
			rightX = actor.getParent().getWidth() - actor.getRight();
			float bottomY = actor.getY(Align.bottom);
			position.set(stage.getWidth() - rightX, bottomY);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;

			actor.setPosition(x - GameConfig.rightMargin, y + GameConfig.bottomMargin, Align.bottomRight);
			break;
		case Align.topRight:
			rightX = actor.getParent().getWidth() - actor.getRight();
			parentHeight = actor.getParent().getHeight();
			topY = parentHeight - actor.getY(Align.top);
			position.set(stage.getWidth() - rightX, stage.getHeight() - topY);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x - GameConfig.rightMargin, y - GameConfig.topMargin, Align.topRight);
			break;
		case Align.top:
			x = stage.getWidth() / 2F;
			parentHeight = actor.getParent().getHeight();
			topY = parentHeight - actor.getY(Align.top);
			position.set(x, stage.getHeight() - topY);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x, y - GameConfig.topMargin, Align.top);
			break;
		// The centered case applies no margin.
		case Align.center:
			x = stage.getWidth() / 2F;
			y = stage.getHeight() / 2F;
			position.set(x, y);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x, y, Align.center);
			break;
		// Keeps the actor's current left x, centers it vertically on the stage, then shifts it
		// right by the left margin.
		case Align.left:
			x = actor.getX(Align.left);
			y = stage.getHeight() / 2F;
			position.set(x, y);
			if (actor.getParent() != stage.getRoot()) {
				position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
			}
			x = position.x;
			y = position.y;
			actor.setPosition(x + GameConfig.leftMargin, y, Align.left);
			break;
		}
	}

	/**
	 * Makes rotation and scaling pivot about the actor's middle; because it uses the current size,
	 * call it again after a resize.
	 */
	public static void centerOrigin(final Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}


	/** Puts the actor's top-right corner margin units inside the stage's top-right corner. */
	public static void alignStageTopRight(final Actor actor, final Stage stage, final int margin) {
		if (actor == null || stage == null || actor.getParent() == null) {
			return;
		}
		Vector2 position = new Vector2(stage.getWidth() - margin, stage.getHeight() - margin);
		if (actor.getParent() != stage.getRoot()) {
			position = stage.getRoot().localToDescendantCoordinates(actor.getParent(), position);
		}
		actor.setPosition(position.x, position.y, Align.topRight);
	}

	/** Brings the actor back over whatever its parent took in after it (a guide over the board's effects). */
	public static void refresh(final Actor actor) {
		actor.toFront();
	}

	/** Sizes the group to the right and top edges of its children. */
	public static void fitToChildren(final Group group) {
		float width = 0, height = 0;
		for (Actor child : group.getChildren()) {
			width = Math.max(width, child.getRight());
			height = Math.max(height, child.getTop());
		}
		group.setSize(width, height);
	}
}
