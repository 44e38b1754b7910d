/*
 * Loads all pet definitions from one XML file and serves them by pet code and level. getInstance
 * creates the single reader on its first call, and the constructor parses the whole file then.
 * That first call must therefore come after the libGDX file system is ready. Each pet element
 * becomes one PetDefine stored under code_level, and lookups rebuild the same key.
 */
package cn.lorrolix.petsystem.utils;

import cn.lorrolix.petsystem.entities.PetDefine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the pet definitions (one per pet type and level) from data/pet_define.xml:
 * {@code <pets><pet code="petA" level="1" spine=".." idle=".." happy=".." touch=".." feed=".." eat=".." wash=".." washUp=".."
 * w=".." h=".." eatX=".." eatY=".." scale=".."  offsetY=".." happyValue=".." upgradeSeconds=".."/>...</pets>}.
 */
public class PetDefineReader {
    public static final String FILE = "data/pet_define.xml";
    private static PetDefineReader instance;
    private final Map<String, PetDefine> defines = new HashMap<>();

    /**
     * Synchronized so that two threads making the first call at once do not both parse the file.
     */
    public static synchronized PetDefineReader getInstance() {
        if (instance == null) {
            instance = new PetDefineReader();
        }
        return instance;
    }

    private PetDefineReader() {
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(FILE));
        for (XmlReader.Element e : root.getChildrenByName("pet")) {
            PetDefine d = new PetDefine();
            d.setCode(e.getAttribute("code"));
            // code and level are read without defaults, so libGDX throws when either is missing;
            // every other attribute falls back to null, 0 or 1.
            d.setLevel(e.getIntAttribute("level"));
            d.setSpine(e.getAttribute("spine", null));
            d.setIdle(e.getAttribute("idle", null));
            d.setHappy(e.getAttribute("happy", null));
            d.setTouch(e.getAttribute("touch", null));
            d.setFeed(e.getAttribute("feed", null));
            d.setEat(e.getAttribute("eat", null));
            d.setWash(e.getAttribute("wash", null));
            d.setWashUp(e.getAttribute("washUp", null));
            d.setW(e.getFloatAttribute("w", 0f));
            d.setH(e.getFloatAttribute("h", 0f));
            d.setEatX(e.getFloatAttribute("eatX", 0f));
            d.setEatY(e.getFloatAttribute("eatY", 0f));
            d.setScale(e.getFloatAttribute("scale", 1f));
            d.setOffsetY(e.getFloatAttribute("offsetY", 0f));
            d.setHappyValue(e.getIntAttribute("happyValue", 0));
            d.setUpgradeSeconds(e.getIntAttribute("upgradeSeconds", 0));
            // A later element with the same code and level replaces the earlier one; with two petA
            // level 2 entries, the last one is kept.
            defines.put(d.getCode() + "_" + d.getLevel(), d);
        }
    }

    public PetDefine getPetDefine(String code, int level) {
        return defines.get(code + "_" + level);
    }

    /**
     * Returns 0 when nothing is stored for the pair, for example getUpgradeSeconds("petA", 99)
     * when the file has no level 99 for petA.
     */
    public int getUpgradeSeconds(String code, int level) {
        PetDefine d = getPetDefine(code, level);
        return d != null ? d.getUpgradeSeconds() : 0;
    }
}
