package cn.lorrolix.match3.core.enums;

/** Floor lock kinds; code is the type value of a cell in the "locks" layer. */
public enum LockType {
    lock("a2", "element/lock");

    public final String code;
    public final String imageName;

    LockType(String code, String imageName) {
        this.code = code;
        this.imageName = imageName;
    }

    /** The lock type with the given code, or null. */
    public static LockType getLockType(String code) {
        for (LockType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
