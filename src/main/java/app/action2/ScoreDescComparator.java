/*
 * Sorts CameraTarget objects by index from highest to lowest.
 */
package app.action2;

import cn.lorrolix.match3.core.entity.CameraTarget;

import java.util.Comparator;

public final class ScoreDescComparator implements Comparator {

	@Override
	public final int compare(Object i_a, Object i_b) {
		CameraTarget l_a = (CameraTarget)i_a;
		CameraTarget l_b = (CameraTarget)i_b;
		
		// For example, indexes 2, 7 and 5 sort to 7, 5, 2. Equal indexes compare as 0.
		return l_a.index > l_b.index ? -1 : (l_a.index < l_b.index ? 1 : 0);
	}
}
