/*
 * The app's clock for server-timed countdowns (shot-date check-in, group talk, stamps). No NTP
 * server can be reached here, so it reads the device clock.
 */
package unnamed

import java.time.ZonedDateTime

class NtpClockRepository {
    fun now(): ZonedDateTime = ZonedDateTime.now()

    // The same clock in seconds since the epoch (the free pickup stores when it was shown).
    fun unixTime(): Long = now().toEpochSecond()
}
