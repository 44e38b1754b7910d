/*
 * Adapts a java.util.Random supplied by subclasses to kotlin.random.Random. Every method reads
 * random anew on each call, so a subclass may supply a different instance each time.
 */
package random

import kotlin.random.Random

abstract class DelegatingRandom : Random() {

    abstract val random: java.util.Random

    // The mask yields 0 for a bitCount of 0, where the shift alone would keep all 32 bits
    final override fun nextBits(bitCount: Int): Int {
        // For bitCount 5, -5 shr 31 is all ones and the shift by 27 keeps the top 5 bits, giving 0
        // to 31.
        return (-bitCount shr 31) and random.nextInt().ushr(32 - bitCount)
    }

    final override fun nextBoolean(): Boolean {
        return random.nextBoolean()
    }

    final override fun nextBytes(array: ByteArray): ByteArray {
        // Fills the caller's array in place and returns that same array.
        random.nextBytes(array)
        return array
    }

    final override fun nextDouble(): Double {
        return random.nextDouble()
    }

    final override fun nextFloat(): Float {
        return random.nextFloat()
    }

    final override fun nextInt(): Int {
        return random.nextInt()
    }

    final override fun nextInt(until: Int): Int {
        // java.util.Random throws IllegalArgumentException when until is zero or negative.
        return random.nextInt(until)
    }

    final override fun nextLong(): Long {
        return random.nextLong()
    }
}
