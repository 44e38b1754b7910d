/*
 * Lets the player pick which owned pet to use in a versus match. initUI builds one slot per owned
 * pet from PetDataHelper, fills each slot's level and HP labels, lays the slots out in a
 * PetSelectionGroup and marks selectedPet. The confirm button stores the chosen pet with setVsPet.
 * It then hides the dialog, running StartNextLevelAction to open the description of the next PK
 * level.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.pk.core.utils.PKHelper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.facebook.internal.t_2;

import java.util.ArrayList;
import java.util.List;

import app.core.GameApp;
import app.debug.ActorLayout;
import app.debug.BoosterLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;
import pet.ui.PetSelectionGroup;
import pet.ui.PetSelectorSlot;
import pet.ui.PetSelectorSlotWidgets;
import pet.ui.PetSlotClickListener;

public final class SelectVsPetDialog extends PopDialog {
    public t_2 ui = new t_2();
    /**
     * Passed to selectPet when the list is built and to setVsPet on confirm.
     */
    public PetType selectedPet;
    public PetSelectionGroup petList;

    @Override
    public void bindUI() {
        UiLoader.loadFile(this, "ui/dialog/select_vs_pet_dialog.xml");
    }

    @Override
    public void initUI() {
        Group contentGroup = findActor("contentGroup");
        ui.b = contentGroup;
        ImageButton closeBtn = findActor("close");
        LabelButton confirmBtn = findActor("confirm");
        ui.c = confirmBtn;

        List<PetType> ownPets = PetDataHelper.getInstance().getOwnPetTypes();
        PetSelectionGroup selectionGroup = new PetSelectionGroup();
        selectionGroup.petTypes = ownPets;
        selectionGroup.spacing = 30;
        selectionGroup.padding = 0;
        // Slots keep the order of ownPets, and that order is the layout order handed to
        // BoosterLayout.
        selectionGroup.slots = new ArrayList<>();
        for (PetType type : ownPets) {
            PetSelectorSlot slot = new PetSelectorSlot();
            PetSelectorSlotWidgets views = new PetSelectorSlotWidgets();
            slot.ui = views;
            slot.petType = type;
            PetInfoBean petInfo = PetDataHelper.getInstance().getPetInfoBean(type);
            slot.petInfo = petInfo;
            UiLoader.load(slot, "petVsItem");
            views.hpLabel = (Label) slot.findActor("hpLabel");
            views.levelLabel = (Label) slot.findActor("levelLabel");
            views.background = (Image) slot.findActor("bg");
            views.petImage = (Image) slot.findActor("img");
            views.okImage = (Image) slot.findActor("ok");
            Image petImage = (Image) views.petImage;
            GameApp app = GameApp.getInstance();
            petImage.setDrawable(app.assets.getDrawable(type.image));
            // When petInfo is null, the level and HP labels keep whatever text the layout file
            // gave them.
            if (petInfo != null) {
                ((Label) views.levelLabel).setText(petInfo.getLevel());
                ((Label) views.hpLabel).setText(PKHelper.getHp(petInfo.getLevel()));
            }
            // Naming each slot with its pet code lets findActor look it up by that code.
            slot.setName(type.code);
            // Each slot ends up with two click listeners: PetSlotClickListener here, and a
            // LanguageItemClickListener added after selection below.
            slot.addListener(new PetSlotClickListener(slot));
            selectionGroup.slots.add(slot);
        }
        // The slot list is copied into an Actor array because BoosterLayout.arrange takes an
        // array.
        int size = selectionGroup.slots.size();
        Actor[] actors = new Actor[size];
        for (int i = 0; i < size; i++) {
            actors[i] = (Actor) selectionGroup.slots.get(i);
        }
        BoosterLayout.arrange(selectionGroup, selectionGroup.spacing, selectionGroup.padding, actors);
        petList = selectionGroup;
        contentGroup.addActor(selectionGroup);

        ActorLayout.centerVertically(petList);

        // Selection is applied only after the group is laid out and added to contentGroup.
        this.petList.selectPet(this.selectedPet);
        for (PetSelectorSlot petItem : (ArrayList<PetSelectorSlot>) this.petList.slots) {
            petItem.addListener(new LanguageItemClickListener(this, petItem));
        }
    }

    @Override
    public void bindListeners() {
        ((LabelButton) ui.c).addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                PetDataHelper.getInstance().setVsPet(selectedPet);
                Stage stage = getStage();
                // hide runs only while the dialog is on a stage, since StartNextLevelAction needs
                // that stage to build the next dialog.
                if (stage != null) {
                    hide(new StartNextLevelAction(stage));
                }
            }
        });
    }
}
