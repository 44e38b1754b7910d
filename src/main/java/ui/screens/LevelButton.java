package ui.screens;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.ElementImageRegistry;

import app.debug.UiLoader;
import app.core.GameApp;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;

/**
 * A single level button displayed on the map.
 *
 * <p>Shows the level number, pass stars (0–3), and a lock / current state
 * via {@link #updateState(LevelState)}.</p>
 */
public final class LevelButton extends Group
{
    /** Cached references to UI elements within this button's layout. */
    public final LevelButtonWidgets widgets = new LevelButtonWidgets();

    /** Number of stars earned on this level (0–3). */
    public final int stars;

    /**
     * @param passId       level number used in the group name
     * @param levelIndex   number shown on the level label
     * @param starCount    stars earned on this level, clamped to 0–3
     * @param initialState state to display initially
     */
    public LevelButton(int passId, int levelIndex, int starCount, LevelState initialState)
    {
        // Clamps stars to 0–3, for example -2 becomes 0 and 5 becomes 3.
        if (starCount < 0)
        {
            starCount = 0;
        }
        this.stars = starCount > 3 ? 3 : starCount;

        // LevelMap finds buttons by this "level" + number name.
        setName("level" + passId);
        UiLoader.load(this, "levelHead");
        // With transform off, this group's own scale and rotation are not applied to its children
        // when drawing.
        setTransform(false);

        // The layout must contain these four actors. The casts and later calls fail if one is
        // missing.
        widgets.levelLabel = (Label) findActor("levelLabel");
        widgets.lightImage = (Image) findActor("light");
        widgets.starsImage = (Image) findActor("stars");
        widgets.stateImage = (Image) findActor("states");

        ((Label) widgets.levelLabel).setText(levelIndex + "");

        // Runs last because it reads both the widgets and the clamped star count.
        this.updateState(initialState);
    }

    /**
     * Updates the button's visual state to reflect the provided {@link LevelState}.
     *
     * <ul>
     *   <li>{@code hasPass}  — shows earned stars</li>
     *   <li>{@code current}  — pulsing highlight animation on the "light" actor</li>
     *   <li>otherwise        — locked appearance</li>
     * </ul>
     */
    public final void updateState(LevelState levelState)
    {
        if (levelState == LevelState.hasPass)
        {
            Image states = (Image) widgets.stateImage;
            GameApp app = GameApp.getInstance();
            // The registry is read but its value is not used
            HashMap registry = ElementImageRegistry.elementImages;
            states.setDrawable(app.textures.getDrawable("map/stateCurrent"));
            // With 0 stars the star image keeps whatever drawable the layout gave it.
            if (stars == 1)
            {
                ((Image) widgets.starsImage).setDrawable(GameApp.getInstance().textures.getDrawable("map/levelStar1"));
            }
            else if (stars == 2)
            {
                ((Image) widgets.starsImage).setDrawable(GameApp.getInstance().textures.getDrawable("map/levelStar2"));
            }
            else if (stars == 3)
            {
                ((Image) widgets.starsImage).setDrawable(GameApp.getInstance().textures.getDrawable("map/levelStar3"));
            }
        }
        else if (levelState == LevelState.current)
        {
            // Below, the light scales to 3× while fading out over one second, then snaps back to
            // scale 1 and full opacity, repeating forever. Each call in this state adds another
            // such action without removing earlier ones.
            Image states = (Image) widgets.stateImage;
            GameApp app = GameApp.getInstance();
            HashMap registry = ElementImageRegistry.elementImages;
            states.setDrawable(app.textures.getDrawable("map/stateCurrent"));
            ((Image) widgets.starsImage).setVisible(false);
            ((Image) widgets.lightImage).addAction(Actions.forever(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(3, 3, 1f), Actions.alpha(0, 1f)),
                    Actions.parallel(Actions.scaleTo(1, 1, 0f), Actions.alpha(1, 0f)))));
        }
        else
        {
            Image states = (Image) widgets.stateImage;
            GameApp app = GameApp.getInstance();
            HashMap registry = ElementImageRegistry.elementImages;
            states.setDrawable(app.textures.getDrawable("map/stateLock"));
            ((Image) widgets.starsImage).setVisible(false);
        }
    }
}
