/*
 * Mutable counter of signed deltas; add(-3) on a count of 5 gives 2.
 */
package unnamed

data class DeltaCounter(
    var count: Int = 0,
) {
    fun add(delta: Int) {
        count += delta
    }
}
