/*
 * Runnable for an expired redeem code: it makes the LabelButton cast from the dialog's widgets.e
 * visible again and shows the localized expired-code warning toast on the dialog's stage.
 */
package app.dialog;

import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import cn.lorrolix.ui.commons.ToastGroup;

public final class RedeemCodeExpiredNotifier implements Runnable {

		public final RedeemCodeDialog dialog;

		public RedeemCodeExpiredNotifier(RedeemCodeDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void run() {
			((LabelButton) dialog.widgets.e).setVisible(true);

			String msg = LanguageProvider.get("vstring/msg_redeem_code_expired");
			ToastGroup tp = new ToastGroup();
			tp.setMessage(msg);
			tp.showWarning(dialog.getStage());
		}

	}
