package i4;

import org.json.JSONArray;

/** Sensitive-parameters feature: c holds the parameters from the app settings, b is on once known. */
public final class d_2 {
    public static final d_2 a = new d_2();
    public static boolean b;
    public static JSONArray c;
}
