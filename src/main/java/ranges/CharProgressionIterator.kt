package ranges

import java.util.NoSuchElementException

/** An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgressionIterator(first: Char, last: Char, val step: Int) : Iterator<Char> {
    private val finalElement = last.code
    /**
     * Empty when first lies past last in the step direction; next is then parked on finalElement,
     * so next() throws at once.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Char {
        val value = next
        // Stops only on an exact hit, so last must be a whole number of steps from first or next
        // runs past it.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
