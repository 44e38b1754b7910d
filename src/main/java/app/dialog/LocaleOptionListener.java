/*
 * Click handler for one entry of the language dialog: it leaves only that entry checked, stores
 * its code in the saved user data, empties the loaded strings, gives the provider a new locale and
 * switches to the locale loading screen.
 */
package app.dialog;

import app.core.GameStorage;
import app.debug.SoundPlayer;
import app.i18n.LanguageProvider;
import app.user.GameUserInfo;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Locale;

final class LocaleOptionListener extends ClickListener {
	
	final SelectLanguageDialog.LanguageItem item;
	
	LocaleOptionListener(SelectLanguageDialog.LanguageItem item) {
		this.item = item;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		
		SelectLanguageDialog.LanguageItem item = this.item;
		
		// Every entry is unchecked first, so after the next two lines this item is the only one
		// selected.
		for(SelectLanguageDialog.LanguageItem other : item.dialog.languageItems) {
			other.selected = false;
			other.updateCheckmark();
		}
		item.selected = true;
		item.updateCheckmark();
		
		//save selected language
		GameUserInfo ui = GameStorage.getInstance().createUserSnapshot();
		ui.language = item.info.code;
		GameStorage.getInstance().saveUser(ui);
		
		//clear current languages data
		LanguageProvider.getInstance().strings.clear();
		
		//switch locale to the selected language
		Locale localee = Locale.getDefault();
		Locale locale = null;
		// The country of the default locale is kept and only the language changes, for example
		// code fr on a default of en_US gives fr_US.
		if(localee != null)
			locale = new Locale(item.info.code, localee.getCountry());
		else
			locale = new Locale(item.info.code);
		LanguageProvider.getInstance().locale = locale;
		
		GameHolder.get().setScreen(LoadingLocaleScreen.class);
	}
}
