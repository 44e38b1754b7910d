package app.actor;

import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.utils.Array;

import app.core.GameApp;
import app.widgets.SpineActor;

public final class LightningActor extends SpineActor {

    public final com.esotericsoftware.spine.b_2 ikBone;
    public FloatAction fadeOutAction;
    public FloatAction fadeInAction;

    public LightningActor() {
        super("game/lightning", GameApp.get().spines.getSkeletonData("game/lightning"), 1f,
                GameApp.get().spines.context);
        setAnimationWithCallback("idle", true, null);
        Array bones = skeleton.bones;
        com.esotericsoftware.spine.b_2 ikBone = null;
        // Keeps the first bone whose a_5.b equals "IK"; if there is none, ikBone stays null.
        for (int i = 0; i < bones.size; i++) {
            com.esotericsoftware.spine.b_2 bone = (com.esotericsoftware.spine.b_2) bones.items[i];
            if (bone.a_5.b.equals("IK")) {
                ikBone = bone;
                break;
            }
        }
        this.ikBone = ikBone;
        // Starts hidden until a caller shows it.
        setVisible(false);
    }

}
