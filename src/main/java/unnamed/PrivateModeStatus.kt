/*
 * Holds whether private mode is on, plus the countViewableMePartner count.
 */
package unnamed

data class PrivateModeStatus(
    val status: Boolean,
    val countViewableMePartner: Int,
)
