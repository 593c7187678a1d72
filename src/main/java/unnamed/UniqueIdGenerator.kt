/*
 * The counter starts from elapsed uptime truncated to Int, and each nextId atomically adds one,
 * wrapping on overflow.
 */
package unnamed

import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger

class UniqueIdGenerator {
    private val counter = AtomicInteger(SystemClock.elapsedRealtime().toInt())

    fun nextId(): Int = counter.incrementAndGet()
}
