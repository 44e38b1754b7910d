package random

/**
 * Supplies as its delegate whatever holder.get() returns at the moment of each call.
 */
class LocalRandom : DelegatingRandom() {

    val holder = RandomHolder()

    override val random: java.util.Random
        get() = holder.get()

}
