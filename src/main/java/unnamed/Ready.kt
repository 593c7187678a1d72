/*
 * Exposes a single readiness flag that implementers report through isReady.
 */
package unnamed

interface Ready {
    val isReady: Boolean
}
