/*
 * Exposes a KronosTime through state, together with a refresh operation that implementers provide.
 */
package unnamed

internal interface StateSource {

    val state: KronosTime

    fun refresh()
}
