/*
 * Contract for anything that exposes its current state as a TextHolder.
 */
package unnamed

interface StateHolder3 {
    fun getState(): TextHolder
}
