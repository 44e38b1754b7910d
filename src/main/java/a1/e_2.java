package a1;

/**
 * A compiled statement's argument slots (1-based).
 */
public interface e_2 {
    /** Binds null. */
    void j(int index);

    /** Binds a string. */
    void k(int index, String value);

    /** Binds a whole number. */
    void f(int index, long value);

    /** Binds bytes; the value comes first. */
    void a(byte[] value, int index);
}
