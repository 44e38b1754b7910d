package pet.ui;

import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.internal.ads.x7_2;

import app.core.GameApp;

/**
 * 食物格子
 */
public final class FoodSlot extends ItemSlot {
    public x7_2 ui;
    public FoodType foodType;
    public int count;

    @Override
    public final void refresh() {
        // The count is re-read from PetDataHelper on every refresh; FoodButtonListener relies on
        // this cached field to decide whether to open the buy dialog.
        count = PetDataHelper.getInstance().getFoodCount(this.foodType);
        x7_2 ui = this.ui;
        ((Label) ui.a).setText(count + "");
        // With stock, show the count label; at zero or below, show the button instead. The two are
        // never shown together.
        if (count > 0) {
            ((Label) ui.a).setVisible(true);
            ((ImageButton) ui.c).setVisible(false);
        } else {
            ((Label) ui.a).setVisible(false);
            ((ImageButton) ui.c).setVisible(true);
        }
    }

    @Override
    public final Actor createIcon() {
        Actor ret = GameApp.getInstance().assets.createImage(foodType.imageName);
        // The icon takes the size of the Image in ui.b so it matches the slot's picture.
        ret.setSize(((Image) ui.b).getWidth(), ((Image) ui.b).getHeight());
        // A centered origin makes scale and rotate actions pivot around the middle.
        ret.setOrigin(Align.center);
        return ret;
    }
}
