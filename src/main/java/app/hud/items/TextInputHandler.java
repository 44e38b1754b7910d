/*
 * Receives the text entered in the prompt opened for a PropertyLineGroup and, on the render
 * thread, shows it in the row's value label and stores it as the row's value. Cancelling changes
 * nothing.
 */
package app.hud.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class TextInputHandler
        implements Input.TextInputListener
{
    public final PropertyLineGroup lineGroup;

    public TextInputHandler(PropertyLineGroup paramPropertyLineGroup)
    {
        this.lineGroup = paramPropertyLineGroup;
    }

    @Override
    public final void canceled()
    {
    }

    @Override
    public final void input(final String s)
    {
        // The listener can be called outside the render thread, so the label update is posted to
        // it.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public final void run()
            {
                TextInputHandler localTextInputHandler = TextInputHandler.this;
                Label localLabel = localTextInputHandler.lineGroup.scoreView.valueLabel;
                localLabel.setText(s);
                // The stored value is used as the initial text the next time the prompt opens.
                localTextInputHandler.lineGroup.value = s;
            }
        });
    }
}
