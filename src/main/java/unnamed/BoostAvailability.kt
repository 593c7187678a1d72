/*
 * Holds two independent availability flags, one for boost and one for boost points.
 */
package unnamed

data class BoostAvailability(
    val isBoostAvailable: Boolean,
    val isBoostPointAvailable: Boolean
)
