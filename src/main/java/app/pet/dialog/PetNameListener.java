/*
 * Receives text from AdoptPetDialog's naming prompt and, on the render thread, sets it unchanged
 * as the dialog's name label.
 */
package app.pet.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class PetNameListener implements Input.TextInputListener
{
    public final AdoptPetDialog dia;
    public PetNameListener(AdoptPetDialog pDialog)
    {
        this.dia = pDialog;
    }

    @Override
    public void input(final String text)
    {
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                ((Label) dia.widgets.a).setText(text);
            }
        });

    }

    /**
     * Cancelling leaves the current name in place.
     */
    @Override
    public void canceled()
    {
    }
}
