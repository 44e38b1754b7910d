package app.lang;

/**
 * One language the player can choose: its locale code, shown name, flag image and description.
 */
public class LanguageInfo {
    public String code;
    public String displayName;
    public String imageName;
    public String desc;
}
