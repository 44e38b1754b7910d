/*
 * CharRange whose equality treats all empty ranges, with first after last, as one value; nonempty
 * ones compare both ends.
 */
package ranges

class EmptyCharRange(c1: Char, c2: Char) : CharRange(c1, c2) {
    override fun equals(other: Any?): Boolean {
        return other is EmptyCharRange &&
                if (first > last) other.first > other.last
                else first == other.first && last == other.last
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, matching equals.
        return if (first > last) -1 else first.code * 31 + last.code
    }

    override fun toString(): String {
        return first.toString() + ".." + last
    }

    companion object {
        val EMPTY: EmptyCharRange = EmptyCharRange('\u0001', '\u0000')
    }
}
