package app.debug;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Row layout of actors inside a group, and the bend point of an arc move.
 */
public final class BoosterLayout {

	/**
	 * Adds the actors to the group left to right, spacing apart and padding in from both ends,
	 * centred vertically; the group is sized to fit the row.
	 */
	public static void arrange(Group group, float spacing, float padding, Actor... actors) {
		float height = 0f;
		for (Actor actor : actors) {
			height = Math.max(height, actor.getHeight());
		}
		float x = padding;
		for (int i = 0; i < actors.length; i++) {
			Actor actor = actors[i];
			actor.setPosition(x, (height - actor.getHeight()) / 2f);
			group.addActor(actor);
			x += actor.getWidth() + (i < actors.length - 1 ? spacing : 0f);
		}
		group.setSize(x + padding, height);
	}

	public static void arrangeActors(Group group, float spacing, float padding, Actor... actors) {
		arrange(group, spacing, padding, actors);
	}

	public static void layoutRow(Group group, float spacing, float padding, Actor... actors) {
		arrange(group, spacing, padding, actors);
	}

	public static void layoutActors(Group group, float spacing, float padding, Actor... actors) {
		arrange(group, spacing, padding, actors);
	}

	public static void addWithOffset(Group group, float spacing, float padding, Actor... actors) {
		arrange(group, spacing, padding, actors);
	}

	/**
	 * The bend point of an arc from start to end: the midpoint moved sideways by curvature times
	 * the distance, to the left of the travel direction for a clockwise arc, else to the right.
	 */
	public static Vector2 controlPoint(float startX, float startY, float endX, float endY, float curvature, boolean clockwise) {
		float dx = endX - startX, dy = endY - startY;
		float side = clockwise ? curvature : -curvature;
		return new Vector2((startX + endX) / 2f - dy * side, (startY + endY) / 2f + dx * side);
	}
}
