/*
 * Serves a per-thread Random, so threads never share one Random instance.
 */
package unnamed

import java.util.Random

class RandomProvider : BaseRandom() {
    private val randomHolder = RandomThreadLocal()
    override val random: Random
        get() = randomHolder.get()
}
