package cn.lorrolix.jigsaw.utils;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

/** Grid point list helpers for the jigsaw board. */
public class GridPointHelper {

	public static void addGridPoint(List<GridPoint2> points, int x, int y) {
		points.add(new GridPoint2(x, y));
	}
}
