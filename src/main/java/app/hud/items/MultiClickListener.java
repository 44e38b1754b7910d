/*
 * A click listener whose mode picks what the attached group is and what a click does: mode 0 opens
 * a text prompt for a PropertyLineGroup, mode 1 reads a LabelButton's checked flag, and any other
 * mode makes a PetView react. The group passed in must match the mode or the cast in clicked
 * throws.
 */
package app.hud.items;

import cn.lorrolix.buildroom.ui.RoleImageDialogue;
import cn.lorrolix.petsystem.enums.PetType;

import app.debug.SoundPlayer;
import app.widgets.LabelButton;
import pet.ui.AnimationDoneListener;
import pet.ui.PetView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class MultiClickListener extends ClickListener
{
    public final int mode;
    public final Group group;

    public MultiClickListener(Group paramGroup, int paramInt)
    {
        this.mode = paramInt;
        this.group = paramGroup;
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2)
    {
        switch (this.mode)
        {
        // Opens the platform text input with the line's key as title and its current value as
        // initial text; TextInputHandler writes the result back to the line.
        case 0:
        {
            PropertyLineGroup localPropertyLineGroup = (PropertyLineGroup)this.group;
            TextInputHandler localTextInputHandler = new TextInputHandler(localPropertyLineGroup);
            String str = localPropertyLineGroup.value;
            Gdx.input.getTextInput(localTextInputHandler, localPropertyLineGroup.key, str, "");
            super.clicked(paramInputEvent, paramFloat1, paramFloat2);
            return;
        }
        case 1:
        {
            boolean checked = ((LabelButton)this.group).checked;
            return;
        }
        default:
        {
            // A pet reacts only when it is not already in a touch reaction; touching is set true
            // here so repeated taps are ignored.
            PetView localPetActor = (PetView)this.group;
            boolean bool1 = localPetActor.isDirty();
            boolean bool2 = localPetActor.isHungry();
            if (!localPetActor.touching)
            {
                PetType localPetType1 = PetType.petB;
                PetType localPetType2 = localPetActor.petType;
                // petB, petC and petD each have their own sound path, and any other pet type uses
                // the chick path.
                SoundPlayer.play(localPetType2 == localPetType1 ? "game/sound.touch.cat"
                        : localPetType2 == PetType.petC ? "game/sound.touch.dog"
                        : localPetType2 == PetType.petD ? "game/sound.touch.panda" : "game/sound.touch.chick");
                localPetActor.touching = true;
                // The touch animation plays once, idle is queued to loop after it, and
                // AnimationDoneListener is attached to the touch entry.
                com.esotericsoftware.spine.AnimationState.TrackEntry localTrackEntry = localPetActor.spineActor.setAnimation(localPetActor.spine.getTouch(), false, null);
                localPetActor.spineActor.addAnimation(localPetActor.spine.getIdle(), true, 0.0F, null);
                localTrackEntry.setListener(new AnimationDoneListener(localPetActor));
                // Hunger is checked before dirtiness, so a pet that is both shows only the hungry
                // dialogue.
                if (bool2)
                {
                    localPetActor.roleDialogue.setState(RoleImageDialogue.State.hungry);
                    localPetActor.lastTalkTime = System.currentTimeMillis();
                    localPetActor.onDialogueShown();
                }
                else if (bool1)
                {
                    localPetActor.roleDialogue.setState(RoleImageDialogue.State.dirty);
                    localPetActor.lastTalkTime = System.currentTimeMillis();
                    localPetActor.onDialogueShown();
                }
                else
                {
                    // MathUtils.random(0, 5) includes both ends, so moods must have at least 6
                    // entries.
                    localPetActor.showMood(PetView.moods[MathUtils.random(0, 5)]);
                }
            }
            return;
        }
        }
    }
}
