/*
 * Food slot that reads its stock for foodType from PetDataHelper and shows either the count label
 * or the add button. It also builds an icon sized to the slot's picture, so ui and foodType must
 * be set first.
 */
package pet.ui;

import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.core.GameApp;

/**
 * 食物格子
 */
public final class FoodSlot extends ItemSlot {
    public FoodSlotWidgets ui;
    public FoodType foodType;
    public int count;

    @Override
    public final void refresh() {
        count = PetDataHelper.getInstance().getFoodCount(this.foodType);
        FoodSlotWidgets ui = this.ui;
        ((Label) ui.countLabel).setText(count + "");
        // A count of 0 hides the label and shows the add button; any positive count shows the
        // label only.
        if (count > 0) {
            ui.countLabel.setVisible(true);
            ui.addButton.setVisible(false);
        } else {
            ui.countLabel.setVisible(false);
            ui.addButton.setVisible(true);
        }
    }

    @Override
    public final Actor createIcon() {
        Actor ret = GameApp.getInstance().assets.createImage(foodType.imageName);
        // The icon takes the size of the Image in ui.image so it matches the slot's picture.
        ret.setSize(((Image) ui.image).getWidth(), ((Image) ui.image).getHeight());
        // A centred origin lets later scale or rotate actions pivot on the icon's middle.
        ret.setOrigin(Align.center);
        return ret;
    }
}
