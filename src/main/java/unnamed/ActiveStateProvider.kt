/*
 * Exposes whether something is active, together with an optional Rb2 state.
 */
package unnamed

interface ActiveStateProvider {
    val isActive: Boolean
    val state: Rb2?
}
