/*
 * Check-in availability and time left, split into minutes and seconds.
 */
package unnamed

data class ShotDateCheckInRemainingInfo(
    val isAvailable: Boolean,
    val remainingMinutes: Int,
    val remainingSeconds: Int,
    val isExpiringSoon: Boolean,
)
