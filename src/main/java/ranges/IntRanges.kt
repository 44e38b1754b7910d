/*
 * until(from, to) yields from..to-1, or EMPTY when to - 1 would overflow.
 */
package ranges


open class IntRanges {
    companion object {
        @JvmStatic
        fun until(from: Int, to: Int): IntRange {
            return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(from, to - 1)
        }
    }
}
