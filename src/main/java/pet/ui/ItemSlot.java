/*
 * Base group for slots; refresh does nothing and createIcon returns null unless a subclass
 * overrides them.
 */
package pet.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 道具格子基类
 */
public class ItemSlot extends Group {
    /**
     * 偿试刷新
     */
    public void refresh() {
    }

    /**
     * 创建道具icon Actor
     */
    public Actor createIcon() {
        return null;
    }
}
