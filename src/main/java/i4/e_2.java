package i4;

/** Restricted-events feature of the social SDK: b is on once a() has set it up. */
public final class e_2 {
    public static final e_2 a_5 = new e_2();
    public static boolean b;
    public boolean initialized;

    public void a() {
        initialized = true;
    }
}
