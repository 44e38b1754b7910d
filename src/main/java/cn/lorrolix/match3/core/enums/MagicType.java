package cn.lorrolix.match3.core.enums;

/** Magic effects an element can carry; code is the type value of a cell in the "magics" layer. */
public enum MagicType {
    horizontal("horizontal", 10),
    vertical("vertical", 10),
    hOrV("hOrV", 10),
    bomb("bomb", 100),
    same("same", 1000),
    help("help", 1),
    help3("help3", 0),
    help4("help4", 0),
    help5("help5", 0),
    help6("help6", 0),
    cross("cross", 0),
    clear("clear", 0),
    bigHorizontal("bigHorizontal", 0),
    bigVertical("bigVertical", 0),
    bigBomb("bigBomb", 0),
    bigCross("bigCross", 0),
    smallHorizontal("smallHorizontal", 0),
    smallBomb("smallBomb", 0),
    smallCross("smallCross", 0),
    directT("directT", 0),
    directB("directB", 0),
    directL("directL", 0),
    directR("directR", 0),
    helperWithH("helperWithH", 0),
    helperWithV("helperWithV", 0),
    helperWithCross("helperWithCross", 0),
    helperWithBomb("helperWithBomb", 0),
    helperWithBigH("helperWithBigH", 0),
    helperWithBigV("helperWithBigV", 0),
    helperWithBigCross("helperWithBigCross", 0),
    helperWithBigBomb("helperWithBigBomb", 0);

    public final String code;
    /**
     * Weight of this magic when free magics are combined: the sum of a group picks the combined
     * element (help 1, horizontal or vertical 10, bomb 100, same 1000).
     */
    public final int effectLevel;

    MagicType(String code, int effectLevel) {
        this.code = code;
        this.effectLevel = effectLevel;
    }
}
