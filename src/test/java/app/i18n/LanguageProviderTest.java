/*
 * For each strings file in the English values folder, compares it with the same file in every
 * language folder that LanguageLoader lists, skipping "en". strings parses one XML file into a
 * name-to-text map, and placeholders reduces a text to its placeholders joined in order, so count
 * and order must both agree.
 */
package app.i18n;

import static org.junit.Assert.assertEquals;

import app.debug.LanguageLoader;
import app.lang.LanguageInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import testutil.Headless;

/** The strings of each language the language dialog offers. */
public class LanguageProviderTest {
    /**
     * Matches %s, %d and a single-digit brace index such as {0}; a two-digit index such as {10}
     * does not match.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%[sd]|\\{\\d}");

    private static Map<String, String> strings(String file) {
        Map<String, String> map = new TreeMap<>();
        for (XmlReader.Element e : new XmlReader().parse(Gdx.files.internal(file)).getChildrenByName("string")) {
            // An element with no text maps to the empty string, so placeholders is never given
            // null.
            map.put(e.getAttribute("name"), e.getText() == null ? "" : e.getText());
        }
        return map;
    }

    private static String placeholders(String text) {
        StringBuilder found = new StringBuilder();
        for (Matcher m = PLACEHOLDER.matcher(text); m.find(); ) found.append(m.group());
        return found.toString();
    }

    @Test
    public void everyOfferedLanguageHasEveryKeyWithItsPlaceholders() {
        Headless.start();
        for (String name : new File("src/main/assets/values").list()) {
            Map<String, String> english = strings("values/" + name);
            for (Object o : LanguageLoader.loadLanguages()) {
                String code = ((LanguageInfo) o).code;
                if (code.equals("en")) continue;
                Map<String, String> translated = strings("values-" + code + "/" + name);
                // Key sets are compared first, so the loop below never looks up a key the
                // translation lacks.
                assertEquals(code + "/" + name, english.keySet(), translated.keySet());
                for (Map.Entry<String, String> e : english.entrySet()) {
                    assertEquals(code + " " + e.getKey(), placeholders(e.getValue()), placeholders(translated.get(e.getKey())));
                }
            }
        }
    }
}
