package pet.ui;

import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.enums.PetType;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.GameApp;

/**
 * 宠物选择组件
 */
public final class PetSelectorSlot extends ItemSlot {
    public PetType petType;
    public PetInfoBean petInfo;
    public PetSelectorSlotWidgets ui;

    /**
     * Selected uses the pet/bg2 background and shows ui.okImage; unselected uses pet/bg1 and hides ui.okImage.
     */
    public final void setSelected(boolean selected) {
        ((Image) this.ui.background).setDrawable(GameApp.getInstance().assets.getDrawable(selected ? "pet/bg2" : "pet/bg1"));
        this.ui.okImage.setVisible(selected);
    }
}
