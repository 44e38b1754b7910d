/*
 * Loads rows of tap card settings from tapCardProbability.xml and looks one up by level and sub.
 * loadDefines reads the file through GameConfig, parses it with libGDX's XmlReader and turns each
 * child of the root into a TapCardProbabilityDefine, keeping file order. It returns a new list and
 * does not store it. findDefine searches the entries field instead, which has to be filled before
 * it is called.
 */
package app.core;

import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

import app.config.GameConfig;
import app.debug.DebugLog;

public final class TapCardProbabilityConfig {
    /**
     * Holds TapCardProbabilityDefine objects, which findDefine scans in list order.
     */
    public ArrayList entries;
    public static TapCardProbabilityConfig instance;

    /**
     * One XML row: a level and sub key, eight name and amount pairs (real, vip and fake1 to
     * fake6), and an int doubleNotice.
     */
    public static final class TapCardProbabilityDefine {
        public int level;
        public int sub;
        public String real;
        public int realAmount;
        public String vip;
        public int vipAmount;
        public String fake1;
        public int fake1Amount;
        public String fake2;
        public int fake2Amount;
        public String fake3;
        public int fake3Amount;
        public String fake4;
        public int fake4Amount;
        public String fake5;
        public int fake5Amount;
        public String fake6;
        public int fake6Amount;
        public int doubleNotice;

        @Override
        public final String toString() {
            return "TapCardProbabilityDefine{level=" + level + ", sub=" + sub + ", real='" + real + "', realAmount=" + realAmount + ", vip='" + vip + "', vipAmount=" + vipAmount + ", fake1='" + fake1 + "', fake1Amount=" + fake1Amount + ", fake2='" + fake2 + "', fake2Amount=" + fake2Amount + ", fake3='" + fake3 + "', fake3Amount=" + fake3Amount + ", fake4='" + fake4 + "', fake4Amount=" + fake4Amount + ", fake5='" + fake5 + "', fake5Amount=" + fake5Amount + ", fake6='" + fake6 + "', fake6Amount=" + fake6Amount + ", doubleNotice=" + doubleNotice + "}";
        }
    }

    public static ArrayList loadDefines() {
        ArrayList defines = new ArrayList();
        String xml = GameConfig.readFile("tapCardProbability.xml");
        XmlReader reader = new XmlReader();
        XmlReader.Element root = reader.parse(xml);
        // Only direct children of the root are read, by index, so an empty root gives an empty
        // list.
        int childCount = root.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            XmlReader.Element child = root.getChild(index);
            // Each value is read by name with XmlReader's get and getInt. A missing value becomes
            // 0 or the empty string, so a row with no level or sub ends up as level 0, sub 0. A
            // value that is present but not a number makes Integer parsing throw.
            int level = child.getInt("level", 0);
            int sub = child.getInt("sub", 0);
            String real = child.get("real", "");
            int realAmount = child.getInt("realAmount", 0);
            String vip = child.get("vip", "");
            int vipAmount = child.getInt("vipAmount", 0);
            String fake1 = child.get("fake1", "");
            int fake1Amount = child.getInt("fake1Amount", 0);
            String fake2 = child.get("fake2", "");
            int fake2Amount = child.getInt("fake2Amount", 0);
            String fake3 = child.get("fake3", "");
            int fake3Amount = child.getInt("fake3Amount", 0);
            String fake4 = child.get("fake4", "");
            int fake4Amount = child.getInt("fake4Amount", 0);
            String fake5 = child.get("fake5", "");
            int fake5Amount = child.getInt("fake5Amount", 0);
            String fake6 = child.get("fake6", "");
            int fake6Amount = child.getInt("fake6Amount", 0);
            int doubleNotice = child.getInt("doubleNotice", 0);
            TapCardProbabilityConfig.TapCardProbabilityDefine define = new TapCardProbabilityConfig.TapCardProbabilityDefine();
            define.level = level;
            define.sub = sub;
            define.real = real;
            define.realAmount = realAmount;
            define.vip = vip;
            define.vipAmount = vipAmount;
            define.fake1 = fake1;
            define.fake1Amount = fake1Amount;
            define.fake2 = fake2;
            define.fake2Amount = fake2Amount;
            define.fake3 = fake3;
            define.fake3Amount = fake3Amount;
            define.fake4 = fake4;
            define.fake4Amount = fake4Amount;
            define.fake5 = fake5;
            define.fake5Amount = fake5Amount;
            define.fake6 = fake6;
            define.fake6Amount = fake6Amount;
            define.doubleNotice = doubleNotice;
            defines.add(define);
        }

        return defines;
    }

    public final TapCardProbabilityConfig.TapCardProbabilityDefine findDefine(int level, int sub) {
        DebugLog.info("innerGetTapCardProbability() - level=" + level + ",sub=" + sub);
        // The first define whose level and sub both match is returned, so a duplicate pair later
        // in the file is never reached. No match gives null, and entries must not be null here.
        // Example: findDefine(3, 2) returns the first row with level 3 and sub 2.
        for (TapCardProbabilityConfig.TapCardProbabilityDefine define : (ArrayList<TapCardProbabilityConfig.TapCardProbabilityDefine>) this.entries) {
            if (define.level == level && define.sub == sub) {
                return define;
            }
        }

        return null;
    }
}
