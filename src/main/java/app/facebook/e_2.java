package app.facebook;

/** Sign-in flow of the social SDK. */
public final class e_2 {
    /** The outcome handed back when sign-in ends. */
    public static final class a_2 {
    }
}
