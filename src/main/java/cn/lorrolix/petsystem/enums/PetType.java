/*
 * A fixed list of the four pets, each with a code, a zero-based index, an image and a background
 * name. There are two lookups over values(): one by code and one by index.
 */
package cn.lorrolix.petsystem.enums;

/** The four pets, in unlock order: each unlocks when the one before reaches level 15. */
public enum PetType {
    petA("petA", 0, "pet/petA", "pet/bgA"),
    petB("petB", 1, "pet/petB", "pet/bgB"),
    petC("petC", 2, "pet/petC", "pet/bgC"),
    petD("petD", 3, "pet/petD", "pet/bgD");

    public final String code;
    public final int index;
    public final String image;
    public final String imageBg;

    PetType(String code, int index, String image, String imageBg) {
        this.code = code;
        this.index = index;
        this.image = image;
        this.imageBg = imageBg;
    }

    public static PetType getPetType(String code) {
        for (PetType t : values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Index runs from 0 to 3 in declaration order; any other index, such as 4 or -1, gives null.
     */
    public static PetType getPetType(int index) {
        for (PetType t : values()) {
            if (t.index == index) {
                return t;
            }
        }
        return null;
    }
}
