package widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/** Goal area of the PK top view, built from its layout. */
public class GoalPanel extends Group {
}
