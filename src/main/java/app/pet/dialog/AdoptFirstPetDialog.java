/*
 * Dialog for naming and adopting the first pet. bindUI loads the XML layout, initUI finds its
 * actors and fills the name label with a random name, and bindListeners wires the random button,
 * the confirm button and a tap on the name label. Confirming adopts with whatever text the label
 * shows, then hides the dialog.
 */
package app.pet.dialog;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

import app.ui.AdoptDialogWidgets;

public final class AdoptFirstPetDialog extends PopDialog {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Passed to hide after adoption, so it must be set before confirm is tapped to run at that
     * point.
     */
    public Runnable adoptCallback;
    public final AdoptDialogWidgets widgets = new AdoptDialogWidgets();

    @Override
    public void initUI() {
        widgets.nameLabel = (Label) findActor("nameLabel");
        widgets.randomButton = (ImageButton) findActor("btnRandom");
        ImageButton closeButton = findActor("close");
        widgets.confirmButton = (LabelButton) findActor("confirm");
        SpineActor spine = findActor("spine");

        Label nameLabel = (Label) widgets.nameLabel;
        String initialName = PetDataHelper.getRandomName();
        nameLabel.setText(initialName);
    }

    @Override
    public void bindUI() {
        UiLoader.buildFromXml(this, "ui/dialog/adopt_first_pet_dialog.xml");
    }

    @Override
    public void bindListeners() {
        AdoptDialogWidgets w = widgets;

        bindClickListener((ImageButton) w.randomButton, () -> {
            SoundPlayer.play("common/sound.button.click");
            String randomName = PetDataHelper.getRandomName();
            ((Label) w.nameLabel).setText(randomName);
        });

        bindClickListener((LabelButton) w.confirmButton, () -> {
            SoundPlayer.play("common/sound.button.click");
            // The label text at tap time is used, so names from the random button and from the
            // text prompt are both picked up.
            String name = ((Label) w.nameLabel).getText().toString();
            PetDataHelper.getInstance().adoptFirstPet(name);
            hide(adoptCallback);
        });

        ((Label) w.nameLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The prompt opens with the current name, and FirstPetNameListener writes the
                // result back to the label.
                FirstPetNameListener listener = new FirstPetNameListener(AdoptFirstPetDialog.this);
                String currentName = ((Label) w.nameLabel).getText().toString();
                Gdx.input.getTextInput(listener, "Set Name", currentName, "");
                super.clicked(event, x, y);
            }
        });
    }
}
