/*
 * Base class for HUD counters: the constructor loads the layout via bindUI, finds the shared
 * children in initUI, refreshes the count and attaches ItemClickListener, which calls onClicked.
 * Subclasses override bindUI, refresh and optionally initUI and onClicked.
 */
package app.hud.items;

import app.widgets.ShopRow;
import app.config.GameConfig;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public abstract class ItemBase extends ShopRow
{
    public Actor addButton;
    public Label countLabel;
    public Actor icon;
    /**
     * When false, the add button is hidden and ItemClickListener ignores every click.
     */
    public final boolean enabled;
    public Runnable closeCallback;
    /**
     * Runs before onClicked on each accepted click.
     */
    public Runnable preAction;
    public int count;

    /**
     * bindUI, initUI and refresh are called here, before subclass field initializers run, so a
     * subclass field set in initUI must have no initializer or it would be reset after this
     * constructor returns.
     */
    public ItemBase(boolean paramBoolean)
    {
        this.enabled = paramBoolean;
        // The layout has to be loaded first because initUI looks its children up by name.
        bindUI();
        initUI();
        // The computed position is not used.
        Vector2 localVector2 = new Vector2(GameConfig.worldWidth / 2.0F - getWidth() / 2.0F, GameConfig.worldHeight - getHeight());
        this.icon.localToAscendantCoordinates(this, new Vector2(this.icon.getWidth() / 2.0F, this.icon.getHeight() / 2.0F)).add(localVector2);
        // refresh runs inside the constructor, so overrides may use only fields that initUI has
        // already set.
        refresh();
        addListener(new ItemClickListener(this));
    }

    public abstract void bindUI();

    /**
     * Returns the centre of the icon in stage coordinates; it is only correct once the item is on
     * a stage and laid out.
     */
    public final Vector2 getIconStagePosition()
    {
        return this.icon.localToStageCoordinates(new Vector2(this.icon.getWidth() / 2.0F, this.icon.getHeight() / 2.0F));
    }

    public void initUI()
    {
        this.countLabel = ((Label)findActor("numLabel"));
        this.icon = findActor("img");
        this.addButton = findActor("add");
        // Subclass refresh methods may change this visibility again after it is set here.
        this.addButton.setVisible(this.enabled);
    }

    public abstract void refresh();

    public void onClicked()
    {
    }
}
