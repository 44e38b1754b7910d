/*
 * Receives text from the first-pet dialog's naming prompt and writes it to that dialog's name
 * label on the render thread.
 */
package app.pet.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class FirstPetNameListener implements Input.TextInputListener
{
    public final AdoptFirstPetDialog dialog;

    public FirstPetNameListener(AdoptFirstPetDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void input(final String text)
    {
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                // Trims the input, then cuts anything over 20 characters; e.g. "  Biscuit  "
                // becomes "Biscuit", and blank input leaves an empty label.
                String n = text.trim();
                if (n.length() > 0)
                {
                    if (n.length() > 20)
                    {
                        n = n.substring(0, 20);
                    }
                }
                ((Label) dialog.widgets.nameLabel).setText(n);
            }
        });

    }

    @Override
    public void canceled()
    {
    }
}
