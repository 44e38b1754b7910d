/*
 * A panel of booster items, one per booster type, each showing the count stored in PKHelper. Items
 * are looked up in boosterItems by booster code. setRegionName spends one booster of a code,
 * refresh clamps and redraws every item, and showBooster plays a short pop on one item. Both
 * setRegionName and refresh write the count through PKHelper before the item redraws, so the item
 * shows the stored value.
 */
package app.battle.model;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.utils.PKHelper;

import app.board.CoverView;
import app.board.GameContext2;
import app.debug.UiLoader;
import app.core.GameApp;
import app.ui.BoosterItemWidgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;
import java.util.Set;

public final class BoosterPanel extends Group implements CoverView {
    /**
     * Keys are booster codes, the same strings that are passed to getBoosterCount.
     */
    public HashMap boosterItems;
    public Runnable onClose;
    public GameContext2 gameStage;
    public LevelState2 level;
    public BattleContext view;

    public final class BoosterItem extends Group {

        public final BoosterItemWidgets widgets;
        public final BoosterType boosterType;
        public int count;

        public BoosterItem(BoosterType _boosterType) {
            widgets = new BoosterItemWidgets();
            boosterType = _boosterType;
            // The layout must contain actors named numLabel, numGroup and boosterImg, because they
            // are cast and then used without null checks.
            UiLoader.load(this, "boosterItemPK");
            this.widgets.label = (Label) findActor("numLabel");
            this.widgets.group = (Group) findActor("numGroup");
            Image numBg = (Image) findActor("numBg");
            this.widgets.okImage = (Image) findActor("ok");
            ImageButton button = (ImageButton) findActor("boosterImg");
            this.widgets.button = button;
            ImageButton.ImageButtonStyle style = button.getStyle();
            style.imageUp = GameApp.getInstance().assets.getDrawable(_boosterType.image);
            refresh();
            // The actor's name is the booster code, so the item can also be found by code.
            setName(_boosterType.code);
        }

        public final void refresh() {
            // count caches the stored value, and setRegionName decrements from this cached value.
            this.count = PKHelper.getInstance().getBoosterCount(this.boosterType.code);
            ((Label) this.widgets.label).setText("" + this.count);
            // At zero the off image is shown and the number group hidden; a bought one shows them again.
            ImageButton.ImageButtonStyle style = ((ImageButton) this.widgets.button).getStyle();
            style.imageUp = GameApp.getInstance().assets.getDrawable(this.count == 0 ? this.boosterType.imageOff : this.boosterType.image);
            ((Group) this.widgets.group).setVisible(this.count != 0);
        }
    }

    /**
     * reset leaves the panel unchanged, and getRegionName always returns null.
     */
    @Override
    public void reset() {
    }

    @Override
    public String getRegionName() {
        return null;
    }

    @Override
    public void setRegionName(String str) {
        // str must be a key of boosterItems, because the item is used without a null check.
        BoosterItem boosterItem = (BoosterItem) this.boosterItems.get(str);
        int i = boosterItem.count - 1;
        // The count never goes below zero: 2 becomes 1, and 0 gives -1, which is stored as 0.
        PKHelper.getInstance().setBoosterCount(boosterItem.boosterType.code, i < 0 ? 0 : i);
        boosterItem.refresh();
    }

    @Override
    public void refresh() {
        for (String str : (Set<String>) this.boosterItems.keySet()) {
            BoosterItem boosterItem = (BoosterItem) this.boosterItems.get(str);
            int boosterCount = PKHelper.getInstance().getBoosterCount(str);
            // A negative stored count is repaired: a stored -2 is written back as 0 before the
            // item reads it.
            if (boosterCount < 0) {
                boosterCount = 0;
            }
            PKHelper.getInstance().setBoosterCount(boosterItem.boosterType.code, boosterCount);
            boosterItem.refresh();
        }
    }

    public final Vector2 getItemCenter(String str) {
        Vector2 vector2 = new Vector2();
        BoosterItem boosterItem = (BoosterItem) this.boosterItems.get(str);
        // Returns the item's center in stage coordinates, or (0, 0) when no item has that code.
        return boosterItem != null ? boosterItem.localToStageCoordinates(new Vector2(boosterItem.getWidth() / 2.0f, boosterItem.getHeight() / 2.0f)) : vector2;
    }

    /** Pops the item of the booster just used against the player. */
    public final void showBooster(String code) {
        BoosterItem boosterItem = (BoosterItem) this.boosterItems.get(code);
        if (boosterItem != null) {
            // Scaling about the center makes the item grow in place, up to 1.3 over 0.15 s and
            // back to 1.0 over another 0.15 s.
            boosterItem.setOrigin(boosterItem.getWidth() / 2.0f, boosterItem.getHeight() / 2.0f);
            boosterItem.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f), Actions.scaleTo(1.0f, 1.0f, 0.15f)));
        }
    }
}
