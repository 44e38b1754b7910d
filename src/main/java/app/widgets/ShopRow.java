package app.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A group loaded from a layout and used as one row or item of a panel or dialog. */
public class ShopRow extends Group {
}
