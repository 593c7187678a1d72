/*
 * Converts a target time into the minutes and seconds remaining from the clock repository's
 * current time.
 */
package unnamed

import java.time.Duration
import java.time.ZonedDateTime

fun ZonedDateTime.toRemainingTime(clockRepository: NtpClockRepository): ShotDateCheckInRemainingInfo {
    val remainingTimeInSeconds = Duration.between(clockRepository.now(), this).seconds.toInt()
    val remainingMinutes = remainingTimeInSeconds / 60
    val remainingSeconds = remainingTimeInSeconds % 60
    // For example, 150 seconds gives 2 minutes and 30 seconds, enabled and imminent. A past target
    // gives negative parts and disables check-in.
    return ShotDateCheckInRemainingInfo(
        isAvailable = remainingTimeInSeconds > 0,
        remainingMinutes = remainingMinutes,
        remainingSeconds = remainingSeconds,
        isExpiringSoon = remainingMinutes < 3
    )
}
