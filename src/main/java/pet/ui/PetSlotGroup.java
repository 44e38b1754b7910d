/*
 * Keeps the pet slots together and refreshes them one by one, in list order, so each slot re-reads
 * its pet data.
 */
package pet.ui;

import cn.lorrolix.petsystem.enums.PetType;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PetSlotGroup extends Group {
    public List<PetType> petTypes;
    public ArrayList<PetSlot> slots;

    public final void refresh() {
        Iterator iterator = this.slots.iterator();

        while (iterator.hasNext()) {
            PetSlot slot = (PetSlot) iterator.next();
            slot.refresh();
        }

    }
}
