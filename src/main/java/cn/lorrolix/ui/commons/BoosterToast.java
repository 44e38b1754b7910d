/*
 * Loads the "boosterToast" layout and puts the origin at bottom centre, so scaling grows from
 * there.
 */
package cn.lorrolix.ui.commons;

import app.debug.UiLoader;
import app.widgets.ShopRow;

import com.badlogic.gdx.utils.Align;

public final class BoosterToast extends ShopRow {

	public BoosterToast() {
		UiLoader.load(this, "boosterToast");
		this.setOrigin(Align.center | Align.bottom);
	}
}
