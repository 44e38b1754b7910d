/*
 * Language picker popup that lists each language from a shared loader as a tappable item in a
 * two-column grid inside the content group. initProperties must run before initUI. It loads the
 * language list once through a lazily created singleton. It then takes the player's saved
 * language, falling back to the device locale when that is null or blank. Each item shows a flag
 * image, a display name and a checkmark when its code matches the selected language.
 */
package app.dialog;

import app.core.GameApp;
import app.core.GameStorage;
import app.debug.LanguageLoader;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.lang.LanguageInfo;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.login.m_2;
import com.google.android.gms.common.api.internal.r0_2;

import java.util.ArrayList;

public final class SelectLanguageDialog extends PopDialog {
    /**
     * Same order as languages; index i of one matches index i of the other.
     */
    public ArrayList<LanguageItem> languageItems;
    /**
     * Taken from the singleton loader, not copied.
     */
    public ArrayList languages;
    public String selectedLanguage;
    public final r0_2 contentHolder = new r0_2();

    @Override
    public final void bindUI() {
        UiLoader.loadLayout(this, "ui/dialog/select_language_dialog.xml");
        this.contentHolder.a = (Group) findActor("contentGroup");
        ImageButton closeButton = (ImageButton) findActor("close");
    }

    /**
     * The singleton is created and filled inside a lock on the loader class, so concurrent first
     * calls load the list once.
     */
    @Override
    public final void initProperties() {
        LanguageLoader loader;
        synchronized (LanguageLoader.class) {
            if (LanguageLoader.instance == null) {
                LanguageLoader.instance = new LanguageLoader();
                LanguageLoader.instance.languages = LanguageLoader.loadLanguages();
            }
            loader = LanguageLoader.instance;
        }
        this.languages = loader.languages;
        this.languageItems = new ArrayList();
        this.selectedLanguage = GameStorage.getInstance().createUserSnapshot().language;
        // A null or whitespace-only saved language falls back to the device locale's language
        // code.
        if (this.selectedLanguage == null || "".equals(this.selectedLanguage.trim())) {
            this.selectedLanguage = LanguageProvider.getLocale().getLanguage();
        }
    }

    @Override
    public final void initUI() {
        // Example: i=3 gives column 1 and row 1, so x = 260 + 30 = 290 and y = 470 - 70 = 400.
        for (int i = 0; i < this.languages.size(); i++) {
            LanguageInfo languageInfo = (LanguageInfo)this.languages.get(i);
            boolean selected = languageInfo.code.equals(this.selectedLanguage);
            LanguageItem languageItem = new LanguageItem(languageInfo, selected);
            // Two columns, rows laid out downwards from the top.
            languageItem.setPosition(i % 2 * 260.0f + 30.0f, 470 - 70 * (i / 2));
            ((Group) this.contentHolder.a).addActor(languageItem);
            this.languageItems.add(languageItem);
        }
    }

    /**
     * One tappable language entry. selected drives only the checkmark image.
     */
    public final class LanguageItem extends Group {
        public final m_2 views = new m_2();
        public final LanguageInfo info;
        public final SelectLanguageDialog dialog = SelectLanguageDialog.this;
        public boolean selected;

        /**
         * The fragment must load before the findActor lookups, and the checkmark is set from the
         * constructor flag.
         */
        public LanguageItem(LanguageInfo languageInfo, boolean z) {
            this.info = languageInfo;
            this.selected = z;
            UiLoader.loadFragment(this, "languageItem");
            this.views.a = (Label) findActor("label");
            this.views.b = (Image) findActor("img");
            this.views.c = (Image) findActor("ok");
            ((Image) this.views.b).setDrawable(GameApp.getInstance().textures.getDrawable(languageInfo.imageName));
            ((Label) this.views.a).setText(languageInfo.displayName);
            updateCheckmark();
            this.addListener(new LocaleOptionListener(this));
        }

        /**
         * Shows the ok image when selected is true and hides it otherwise; call it after changing
         * selected.
         */
        public final void updateCheckmark() {
            if (this.selected) {
                ((Image) this.views.c).setVisible(true);
            } else {
                ((Image) this.views.c).setVisible(false);
            }
        }
    }
}
