/*
 * One key/value row: the layout is loaded, both labels are filled from the constructor arguments,
 * and a mode 0 MultiClickListener lets a click edit the value through a text prompt.
 */
package app.hud.items;

import app.debug.UiLoader;
import hud.ScoreView;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PropertyLineGroup extends Group
{
    public final ScoreView scoreView;
    public final String key;
    /**
     * Not final because TextInputHandler overwrites it after the player enters new text.
     */
    public String value;

    public PropertyLineGroup(String key, String value)
    {
        this.scoreView = new ScoreView();
        this.key = key;
        this.value = value;
        UiLoader.bind(this, "propertyLineGroup");
        this.scoreView.keyLabel = ((Label)findActor("keyLabel"));
        this.scoreView.valueLabel = ((Label)findActor("valueLabel"));
        this.scoreView.keyLabel.setText(key);
        this.scoreView.valueLabel.setText(this.value);
        addListener(new MultiClickListener(this, 0));
    }
}
