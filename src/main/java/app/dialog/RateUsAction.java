/*
 * Run by RateDialog after yes: it hides the dialog, then on platforms other than iOS opens the
 * configured store link.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

import app.core.StoreLinkOpener;
import app.debug.ConfigManager;

/**
 * @see RateDialog
 */
public final class RateUsAction implements Runnable {
	public final RateDialog dialog;

	public RateUsAction(RateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.hide(null);
		// iOS opens no store page here
		if (LorroLix.platform != LorroLix.Platform.ios) {
			String url = ConfigManager.getInstance().getString("gp_url");
			// A missing or empty "gp_url" skips the link.
			if (url != null && !"".equals(url)) {
				StoreLinkOpener.openStoreUrl(url);
			}
		}
	}
}
