/*
 * Runnable that plays the star sound and adds a starLight effect, taken from the game's effects,
 * to the success dialog's star group.
 */
package app.dialog;

import app.debug.SoundPlayer;
import app.core.GameApp;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class StarLightEffect implements Runnable
{
    public StarLightEffect(SuccessDialog parent, Image starImage)
    {
        this.parent = parent;
        this.starImage = starImage;
    }

    public final void run()
    {
        SoundPlayer.play("game/sound.get.star2");
        Actor actor = GameApp.getInstance().effects.obtain("starLight", 1.0F);
        // Align value 1 is centre in libGDX, so the effect is placed at the star image's centre.
        actor.setPosition(starImage.getX(1), starImage.getY(1));
        parent.ui.starGroup.addActor(actor);
    }

    public final SuccessDialog parent;
    public final Image starImage;
}
