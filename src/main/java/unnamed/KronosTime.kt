/*
 * Holds a millisecond POSIX time and a nullable time since the last NTP sync.
 */
package unnamed

internal data class KronosTime(val posixTimeMs : Long, val timeSinceLastNtpSyncMs: Long?)
