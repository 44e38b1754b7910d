package cn.lorrolix.pk.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.math.MathUtils;

/**
 * Picks the next PK level: a random one of the levels 1 to 1000 with more than three element kinds,
 * no bubbles or locks layer, none of the item targets and none of the big or boss elements.
 */
public class PKLevelDataReaderAgent extends LevelDataReaderAgent {
	private static final String[] EXCLUDED_TARGETS = { TargetType.bubble.code, TargetType.toys.code,
			TargetType.lifebuoy.code, TargetType.home.code, TargetType.bigAnimal.code, TargetType.chick.code,
			TargetType.diamond.code };
	private static final String[] EXCLUDED_ELEMENTS = { ElementType.soap.code, ElementType.bigStone.code,
			ElementType.bigAnimal.code, ElementType.boss.code, ElementType.littleBoss.code, ElementType.unionJar.code };

	public LevelDataDefinition getNextLevelData() {
		while (true) {
			int level = MathUtils.random(1, 1000);
			LevelDataDefinition def = getLevelData(level);
			if (isPKLevel(def)) {
				return def;
			}
		}
	}

	public static boolean isPKLevel(LevelDataDefinition def) {
		if (def.getElementChance().size() <= 3 || def.hasLayer("bubbles") || def.hasLayer("locks")) {
			return false;
		}
		for (String target : EXCLUDED_TARGETS) {
			if (def.getPassCondition().hasTarget(target)) {
				return false;
			}
		}
		for (int y = 0; y < def.getSizeY(); y++) {
			for (int x = 0; x < def.getSizeX(); x++) {
				String element = def.getLayerValue(x, y, "elements");
				for (String excluded : EXCLUDED_ELEMENTS) {
					if (excluded.equals(element)) {
						return false;
					}
				}
			}
		}
		return true;
	}
}
