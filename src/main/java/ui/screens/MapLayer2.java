/*
 * Empty final Group subclass with nothing beyond what Group provides.
 */
package ui.screens;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class MapLayer2 extends Group
{
}
