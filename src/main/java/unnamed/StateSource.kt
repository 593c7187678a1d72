/*
 * Exposes a KronosTime through state, together with a refresh operation that implementers provide.
 */
package unnamed

interface StateSource {

    val state: KronosTime

    fun refresh()
}
