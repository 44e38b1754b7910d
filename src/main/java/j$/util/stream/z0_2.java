package j$.util.stream;

/**
 * A short-circuiting match operation on doubles.
 */
final class z0_2 {
}
