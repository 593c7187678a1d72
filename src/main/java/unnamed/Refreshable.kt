/*
 * Adds a single refresh action to BaseContract for implementers.
 */
package unnamed

interface Refreshable : BaseContract {

    fun refresh()
}
