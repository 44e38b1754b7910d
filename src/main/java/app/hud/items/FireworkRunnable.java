/*
 * Plays the fireworks sound and spawns a fireworks effect at a fixed point on the panel's stage;
 * the point is chosen by TapCardPanel.launchFireworks.
 */
package app.hud.items;

import app.debug.ActorFactory;
import app.debug.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.Stage;

public final class FireworkRunnable implements Runnable
{
    public final TapCardPanel panel;
    public final float x;
    public final float y;

    public FireworkRunnable(TapCardPanel paramTapCardPanel, float paramFloat1, float paramFloat2)
    {
        this.panel = paramTapCardPanel;
        this.x = paramFloat1;
        this.y = paramFloat2;
    }

    @Override
    public final void run()
    {
        SoundPlayer.play("common/sound.fireworks");
        // The stage is read when the runnable runs, not when it is created, so the panel must
        // still be on a stage at that moment.
        Stage localStage = this.panel.getStage();
        ActorFactory.spawnEffect("fireworks", this.x, this.y, localStage);
    }
}
