package j$.util.stream;

/**
 * Shared behaviour of the double stages: boxed values are unboxed, values of other kinds are refused.
 */
final class C0 {
    static void k() {
        throw new IllegalStateException("called wrong accept method");
    }

    static void l() {
        throw new IllegalStateException("called wrong accept method");
    }

    static void f(t2 sink, Object value) {
        sink.p((Double) value);
    }

    static void e(t2 sink, Double value) {
        sink.accept(value.doubleValue());
    }
}
