/*
 * Sets the lucky-pack dialog's button label to the localized loading text when run.
 */
package app.dialog;

import app.i18n.LanguageProvider;

final class LoadingTextRunnable implements Runnable {
	
	final LuckyPackDialog owner;
	
	LoadingTextRunnable(LuckyPackDialog owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.views.buttonLabel.setText(LanguageProvider.get("vstring/label_loading"));
	}
}
