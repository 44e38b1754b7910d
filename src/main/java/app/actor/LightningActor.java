package app.actor;

import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.utils.Array;

import app.core.GameApp;
import app.widgets.SpineActor;

public final class LightningActor extends SpineActor {

    public final com.esotericsoftware.spine.Bone ikBone;
    public FloatAction fadeOutAction;
    public FloatAction fadeInAction;

    /** Run every frame while the actor acts, after its actions. */
    public Runnable updateTask;

    public LightningActor() {
        super("game/lightning", GameApp.get().spines.getSkeletonData("game/lightning"), 1f,
                GameApp.get().spines.context);
        setAnimationWithCallback("idle", true, null);
        Array bones = context.getBones();
        com.esotericsoftware.spine.Bone ikBone = null;
        // Keeps the first bone whose name equals "IK"; if there is none, ikBone stays null.
        for (int i = 0; i < bones.size; i++) {
            com.esotericsoftware.spine.Bone bone = (com.esotericsoftware.spine.Bone) bones.items[i];
            if (bone.getData().getName().equals("IK")) {
                ikBone = bone;
                break;
            }
        }
        this.ikBone = ikBone;
        // Starts hidden until a caller shows it.
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (updateTask != null) updateTask.run();
    }
}
