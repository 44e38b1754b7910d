/*
 * Iterable over chars from start to endInclusive with step 1, its end fixed by
 * ProgressionUtils.lastElement, iterated by CharProgressionIterator.
 */
package ranges

import app.debug.ProgressionUtils

open class CharRange(start: Char, endInclusive: Char) : Iterable<Char> {
    val first: Char = start
    val last: Char = ProgressionUtils.lastElement(start.code, endInclusive.code, 1).toChar()
    val step: Int = 1

    override fun iterator(): Iterator<Char> {
        return CharProgressionIterator(first, last, step)
    }
}
