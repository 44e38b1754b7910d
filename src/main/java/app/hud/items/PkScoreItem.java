/*
 * HUD counter that shows the PK score from PKHelper, refreshed on demand, with no click action
 * beyond the ItemBase default.
 */
package app.hud.items;

import app.debug.UiLoader;
import cn.lorrolix.pk.core.utils.PKHelper;

public final class PkScoreItem extends ItemBase
{
    public PkScoreItem(boolean paramBoolean)
    {
        super(paramBoolean);
    }

    @Override
    public final void bindUI()
    {
        UiLoader.bind(this, "myPKScoreItem");
    }

    @Override
    public final void refresh()
    {
        this.count = PKHelper.getInstance().getScore();
        this.countLabel.setText("" + this.count);
    }
}
