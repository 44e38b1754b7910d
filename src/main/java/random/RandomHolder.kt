package random

/**
 * Gives each thread its own java.util.Random, created on first use.
 */
class RandomHolder : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
