/*
 * Routes a click on an ItemBase to its preAction and then to its onClicked, doing nothing when the
 * item is disabled.
 */
package app.hud.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ItemClickListener extends ClickListener
{
    public final ItemBase item;

    public ItemClickListener(ItemBase paramItemBase)
    {
        this.item = paramItemBase;
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2)
    {
        ItemBase localItemBase = this.item;
        // Disabled items drop the click before preAction, so neither runs.
        if (!localItemBase.enabled)
            return;
        Runnable localRunnable = localItemBase.preAction;
        if (localRunnable != null)
            localRunnable.run();
        localItemBase.onClicked();
    }
}
