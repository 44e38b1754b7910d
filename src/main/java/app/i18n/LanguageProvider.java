/*
 * Resolves text keys of the form "file/name" from XML string files, loading each file once on
 * first use and caching its strings in one map under the provider's lock. The plain values
 * directory is read first and the language-and-region one last, so the most specific text wins. A
 * key with no text comes back unchanged, and every static helper goes through lookup.
 */
package app.i18n;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text by key "file/name": the file is values-LANG/file.xml (Android strings format), falling back
 * to values/file.xml; a key found nowhere reads as itself. Clearing strings and setting locale
 * switches the language.
 */
public final class LanguageProvider {
    private static LanguageProvider instance;

    public Locale locale = Locale.getDefault();
    public final Map<String, String> strings = new HashMap<>();

    public static synchronized LanguageProvider getInstance() {
        if (instance == null) instance = new LanguageProvider();
        return instance;
    }

    public static Locale getLocale() {
        return getInstance().locale;
    }

    public static String getString(String key) {
        return getInstance().lookup(key);
    }

    /** The text of key with {0}, {1}, ... replaced by args. */
    public static String getString(String key, String... args) {
        String text = getString(key);
        // A null arg becomes the text "null", and placeholders without a matching arg stay as
        // written.
        for (int i = 0; i < args.length; i++) text = text.replace("{" + i + "}", String.valueOf(args[i]));
        return text;
    }

    public static String get(String key) { return getString(key); }

    public static String getText(String key) { return getString(key); }

    public static String translate(String key) { return getString(key); }

    public static String format(String key, Object... args) {
        // This uses Java format specifiers such as %s or %d, not the {0} placeholders above.
        return String.format(getLocale(), getString(key), args);
    }

    private synchronized String lookup(String key) {
        if (key == null) return null;
        int slash = key.indexOf('/');
        // The entry "file/" marks a file as loaded, so "vpk/pk_label_win" loads vpk only while
        // "vpk/" is absent. A key with no slash, or one starting with a slash, never triggers a
        // load.
        if (slash > 0 && !strings.containsKey(key.substring(0, slash + 1))) load(key.substring(0, slash));
        String value = strings.get(key);
        return value != null ? value : key;
    }

    private void load(String file) {
        // For language en and country US, the paths read are values/, then values-en/, then
        // values-en-rUS/.
        String[] dirs = {"values-" + locale.getLanguage() + "-r" + locale.getCountry(), "values-" + locale.getLanguage(), "values"};
        for (int i = dirs.length - 1; i >= 0; i--) {
            FileHandle handle = Gdx.files.internal(dirs[i] + "/" + file + ".xml");
            if (!handle.exists()) continue;
            XmlReader.Element root = new XmlReader().parse(handle);
            for (XmlReader.Element e : root.getChildrenByName("string")) {
                String text = e.getText();
                strings.put(file + "/" + e.getAttribute("name"), text == null ? "" : text.replace("\\n", "\n").replace("\\'", "'"));
            }
        }
        // The marker is recorded even when no file exists, so a missing file is not searched again
        // on every lookup.
        strings.putIfAbsent(file + "/", "");
    }
}
