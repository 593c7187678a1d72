/*
 * A filter callback where accept admits every list unless overridden, and apply gets the list
 * together with a DensityAwareState.
 */
package unnamed

interface ListFilterListener {
    fun accept(list: List<FilterItem>) = true
    fun apply(state: DensityAwareState, list: List<FilterItem>)
}
