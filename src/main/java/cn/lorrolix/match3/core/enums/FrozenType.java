package cn.lorrolix.match3.core.enums;

/** Ice over a cell: frozen takes one hit, frozen2 two; code is the cell value in the level and the image name. */
public enum FrozenType {
    frozen("frozen"), frozen2("frozen2");

    public final String code;

    FrozenType(String code) {
        this.code = code;
    }
}
