package pet.ui;

import app.dialogue.DialogueBubble;
import app.i18n.LanguageProvider;
import app.widgets.SpineActor;

import cn.lorrolix.buildroom.ui.RoleImageDialogue;
import cn.lorrolix.petsystem.entities.PetDefine;
import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import cn.lorrolix.petsystem.utils.PetDefineReader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The pet shown on the pet screen: its stored state, its define for the current level, its spine
 * and dirt effect (shown while the pet is dirty), and the two speech bubbles (text messages and hungry/dirty reminders).
 */
public class PetView extends Group {
    public static final String[] eatMessages = {"vstory/pet_eat_1", "vstory/pet_eat_2", "vstory/pet_eat_3", "vstory/pet_eat_4"};
    public static final String[] batheMessages = {"vstory/pet_bathe_1"};
    public static final String[] moods = {"vstory/pet_mood_1", "vstory/pet_mood_2", "vstory/pet_mood_3",
            "vstory/pet_mood_4", "vstory/pet_mood_5", "vstory/pet_mood_6"};
    /** Seconds a message stays on screen. */
    public static final float MESSAGE_SECONDS = 3f;

    public PetType petType;
    public PetInfoBean petInfo;
    public PetDefine spine;
    public SpineActor spineActor;
    public SpineActor effect;
    public DialogueBubble dialogue;
    public RoleImageDialogue roleDialogue;
    /** Set while the touch animation plays; AnimationDoneListener clears it. */
    public boolean touching;
    public long lastTalkTime;

    /** Re-reads the pet's stored state and the define of its level. */
    public void refresh() {
        petInfo = PetDataHelper.getInstance().getPetInfoBean(petType);
        int level = petInfo != null ? petInfo.getLevel() : 1;
        spine = PetDefineReader.getInstance().getPetDefine(petType.code, level);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (effect != null && petType != null) {
            effect.setVisible(isDirty());
        }
    }

    public boolean isHungry() {
        return PetDataHelper.getInstance().isHungry(petType);
    }

    public boolean isDirty() {
        return PetDataHelper.getInstance().isDirty(petType);
    }

    /** After delay seconds, shows the hungry reminder (or the dirty one); hides it when neither holds. */
    public void showBubble(float delay) {
        addAction(Actions.delay(delay, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (roleDialogue == null) {
                    return;
                }
                if (isHungry()) {
                    roleDialogue.setState(RoleImageDialogue.State.hungry);
                    roleDialogue.setVisible(true);
                    onDialogueShown();
                } else if (isDirty()) {
                    roleDialogue.setState(RoleImageDialogue.State.dirty);
                    roleDialogue.setVisible(true);
                    onDialogueShown();
                } else {
                    roleDialogue.setVisible(false);
                }
            }
        })));
    }

    /** Shows the text of a language key in the speech bubble for a few seconds. */
    public void showMessage(String key) {
        if (dialogue == null) {
            return;
        }
        if (roleDialogue != null) {
            roleDialogue.setVisible(false);
        }
        dialogue.widgets.textLabel.setText(LanguageProvider.getString(key));
        dialogue.clearActions();
        dialogue.setVisible(true);
        dialogue.addAction(Actions.sequence(Actions.delay(MESSAGE_SECONDS), Actions.visible(false)));
        lastTalkTime = System.currentTimeMillis();
    }

    public void showMood(String key) {
        showMessage(key);
    }

    /** A reminder is up: the text bubble gives way to it. */
    public void onDialogueShown() {
        if (dialogue != null) {
            dialogue.clearActions();
            dialogue.setVisible(false);
        }
    }
}
