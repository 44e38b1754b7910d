package m4;

/** Advanced-matching feature: b is on once the instance a has been started. */
public final class a_2 {
    public static final a_2 a = new a_2();
    public static boolean b;
    public boolean started;

    public void b() {
        started = true;
    }
}
