/*
 * Dialog for naming and adopting another pet of the type held in petType. bindUI loads the XML
 * layout, initUI finds the name label and buttons by name and shows a random name, and
 * bindListeners wires the random button, the confirm button and a tap on the label. Confirming
 * adopts with the label's current text and hides the dialog, passing adoptCallback.
 */
package app.pet.dialog;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.zb;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

public final class AdoptPetDialog extends PopDialog
{
    public zb widgets;
    /**
     * Must be set before confirm is tapped; it is passed as is to adoptNewPet.
     */
    public PetType petType;
    public Runnable adoptCallback;

    @Override
    public void initUI()
    {
        widgets.a = (Label) findActor("nameLabel");
        widgets.b = (ImageButton) findActor("btnRandom");
        ImageButton closeButton = findActor("close");
        widgets.c = (LabelButton) findActor("confirm");
        SpineActor spine = findActor("spine");

        Label nameLabel = (Label) widgets.a;
        String name = PetDataHelper.getRandomName();
        nameLabel.setText(name);
    }

    @Override
    public void bindUI()
    {
        UiLoader.buildFromXml(this, "ui/dialog/adopt_pet_dialog.xml");
    }

    @Override
    public void bindListeners()
    {
        zb w = widgets;

        bindClickListener((ImageButton) w.b, new Runnable()
        {
            @Override
            public void run()
            {
                SoundPlayer.play("common/sound.button.click");
                // Reads the widgets field at run time rather than the captured w.
                String n = PetDataHelper.getRandomName();
                ((Label) widgets.a).setText(n);
            }
        });

        bindClickListener((LabelButton) w.c, new Runnable()
        {
            @Override
            public void run()
            {
                SoundPlayer.play("common/sound.button.click");
                String name = ((Label) widgets.a).getText()
                                .toString();
                // Adopts with the label text shown at tap time, then hides with adoptCallback.
                PetDataHelper.getInstance()
                        .adoptNewPet(petType, name);
                hide(adoptCallback);
            }
        });

        ((Label) w.a).addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Unlike the first-pet dialog's listener, PetNameListener puts the typed text on
                // the label without trimming it or capping its length.
                PetNameListener listener = new PetNameListener(AdoptPetDialog.this);
                String text = ((Label) widgets.a).getText()
                                .toString();
                Gdx.input.getTextInput(listener, "Set Name", text, "");
                super.clicked(event, x, y);
            }
        });
    }
}
