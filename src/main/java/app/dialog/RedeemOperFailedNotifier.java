/*
 * Runnable that shows the localized operation-failed warning toast on the redeem dialog's stage,
 * leaving the dialog's widgets as they are.
 */
package app.dialog;

import app.i18n.LanguageProvider;
import cn.lorrolix.ui.commons.ToastGroup;

public final class RedeemOperFailedNotifier implements Runnable {

		public final RedeemCodeDialog dialog;

		public RedeemOperFailedNotifier(RedeemCodeDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void run() {
			String msg = LanguageProvider.get("vstring/msg_oper_failed");
			ToastGroup tp = new ToastGroup();
			tp.setMessage(msg);
			tp.showWarning(dialog.getStage());
		}

	}
