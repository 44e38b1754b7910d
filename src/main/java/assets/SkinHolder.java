package assets;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Keeps the shared UI skin once it is loaded.
 */
public class SkinHolder {
    public Skin skin;
}
