package ui.screens;

import cn.lorrolix.match3.core.entity.ReedSolomonEncoder;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Map section holding level buttons named {@code level1} to {@code level10}.
 */
public final class LevelMap extends Group
{
    public int currentLevel;

    public ReedSolomonEncoder levels;

    /**
     * Returns a point above the given level button.
     *
     * @param levelId the level number (1 to 10)
     * @return the button's horizontal centre and a point 60 units above its top, or
     *         a zero vector if the level is out of range or not found
     */
    public final Vector2 levelPosition(int levelId)
    {
        Vector2 pos = new Vector2();
        // A zero vector is also returned for a missing button, so callers cannot tell the two
        // cases apart.
        if (levelId < 1 || levelId > 10)
        {
            return pos;
        }
        else
        {
            Actor level = findActor("level" + levelId);
            if (level != null)
            {
                // For example, a button at x=100, width 80, whose top is at y=300, gives (140,
                // 360).
                pos.add(level.getX(1), level.getY(2) + 60);
            }
            return pos;
        }
    }
}
