/*
 * Popup dialog loaded from apk_crack_dialog.xml whose ok button sends the player to the configured
 * Google Play page through GooglePlayClickListener.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.google.android.gms.common.api.internal.r0_2;

import app.debug.UiLoader;
import app.widgets.LabelButton;

public final class ApkCrackDialog extends PopDialog {
	public final r0_2 ui = new r0_2();

	@Override
	public final void initUI() {
		// findActor can only find "ok" once the XML layout has been loaded into this dialog.
		ui.a = (LabelButton) findActor("ok");
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/apk_crack_dialog.xml");
	}

	@Override
	public final void bindListeners() {
		((LabelButton) ui.a).addListener(new GooglePlayClickListener());
	}
}
