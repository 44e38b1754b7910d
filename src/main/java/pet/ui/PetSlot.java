/*
 * Shows one pet type's slot: its name and level, plus a star when the pet is hungry or dirty. A
 * pet that is not unlocked shows the close button and hides its details.
 */
package pet.ui;

import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import hud.HudWidgets;

/**
 * 宠物格子
 */
public final class PetSlot extends ItemSlot {
    public PetType petType;
    public PetInfoBean petInfo;
    public boolean unlocked;
    public HudWidgets ui;

    @Override
    public final void refresh() {
        // The star starts hidden on each refresh and is shown again only for a hungry or dirty
        // pet.
        ui.starIcon.setVisible(false);
        PetInfoBean pib = PetDataHelper.getInstance().getPetInfoBean(petType);
        if (pib != null) {
            unlocked = true;
            petInfo = pib;
        } else {
            // Without its own data, a pet unlocks when the pet one index lower reaches level 15;
            // e.g. index 3 needs index 2 at level 15 or more. Index 0 has no predecessor.
            if (petType.index > 0) {
                if (PetType.getPetType(petType.index - 1) != null) {
                    PetType petType2 = PetType.getPetType(petType.index - 1);
                    PetInfoBean petInfo2 = PetDataHelper.getInstance().getPetInfoBean(petType2);
                    if (petInfo2 != null && petInfo2.getLevel() >= 15) {
                        unlocked = true;
                    }
                }
            }
        }

        if (unlocked) {
            ui.closeButton.setVisible(false);
            // A pet unlocked by the level rule alone has null petInfo, so its name and level stay
            // hidden.
            if (petInfo != null) {
                ui.container.setVisible(true);
                ui.subtitleLabel.setVisible(true);
                ui.subtitleLabel.setText(petInfo.getName());
                ui.titleLabel.setText(petInfo.getLevel());
                if (PetDataHelper.getInstance().isHungry(petInfo) || PetDataHelper.getInstance().isDirty(pib)) {
                    ui.starIcon.setVisible(true);
                }
            } else {
                ui.container.setVisible(false);
                ui.subtitleLabel.setVisible(false);
            }
        } else {
            ui.closeButton.setVisible(true);
            ui.container.setVisible(false);
            ui.subtitleLabel.setVisible(false);
        }
    }
}
