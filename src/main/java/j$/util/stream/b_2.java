package j$.util.stream;

/**
 * The pipeline a stage belongs to.
 */
abstract class b_2 {
}
