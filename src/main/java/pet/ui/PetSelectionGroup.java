/*
 * Holds pet selector slots and marks one of them selected by pet type.
 */
package pet.ui;

import cn.lorrolix.petsystem.enums.PetType;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 宠物选择组
 */
public final class PetSelectionGroup extends Group {
    public int index;
    public int total;
    /**
     * 所有宠物格子
     */
    public ArrayList slots;
    public List<PetType> petTypes;
    public float spacing, padding;

    /**
     * 选择指定宠物
     */
    public final void selectPet(PetType petType) {
        PetSelectorSlot selectedSlot = null;
        Iterator iterator = slots.iterator();
        while (iterator.hasNext()) {
            PetSelectorSlot slot = (PetSelectorSlot) iterator.next();
            // Takes the first slot whose petType matches; any later duplicates are ignored.
            if (slot.petType == petType) {
                selectedSlot = slot;
                break;
            }
        }
        // A missing match, or a matching slot without petInfo, leaves every selection unchanged.
        if (selectedSlot != null && selectedSlot.petInfo != null) {
            selectedSlot.setSelected(true);
            Iterator slr = slots.iterator();
            while (slr.hasNext()) {
                PetSelectorSlot slot = (PetSelectorSlot) slr.next();
                // Every other slot is cleared, so after a successful call at most one slot stays
                // selected.
                if (!slot.equals(selectedSlot)) {
                    slot.setSelected(false);
                }
            }
        }
    }
}
