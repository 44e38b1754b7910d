package resource;

/**
 * One file a screen needs: its path, asset class and whether leaving the screen unloads it.
 */
public class ResourceInfo {
    public String name;
    public Class<?> type;
    public boolean autoUnload;
}
