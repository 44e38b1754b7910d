/*
 * Parses languages.xml, read through GameConfig.readText, into a list of LanguageInfo entries, one
 * for each direct child element of the root, in document order.
 */
package app.debug;

import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

import app.lang.LanguageInfo;
import app.config.GameConfig;

public final class LanguageLoader {
	public static LanguageLoader instance;

	public ArrayList languages;

	/**
	 * The locale, display_name, display_image and desc attributes map to code, displayName,
	 * imageName and desc, and a missing attribute leaves its field null. Each call builds a fresh
	 * list and doesn't set the instance or languages fields.
	 */
	public static ArrayList loadLanguages() {
		String languageFile = "languages.xml";
		XmlReader xml = new XmlReader();
		String languageXml = GameConfig.readText(languageFile);
		XmlReader.Element root = xml.parse(languageXml);
		ArrayList languages = new ArrayList();
		// A root with no children gives an empty list.
		for (int index = 0, size = root.getChildCount(); index < size; index++) {
			XmlReader.Element languageEntry = root.getChild(index);
			String locale = languageEntry.getAttribute("locale", null);
			String displayName = languageEntry.getAttribute("display_name", null);
			String displayImage = languageEntry.getAttribute("display_image", null);
			String desc = languageEntry.getAttribute("desc", null);
			LanguageInfo info = new LanguageInfo();
			info.code = locale;
			info.displayName = displayName;
			info.imageName = displayImage;
			info.desc = desc;
			languages.add(info);
		}
		return languages;
	}
}
