package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** The parts of a partner's role panel found in its layout. */
public class RoleWidgets {
    public Actor numLabel;
    public Actor progressGroup;
    public Actor roleGroup;
    public Actor image;
    public Actor progressBar;
    public Actor role;
    public Actor group;
}
