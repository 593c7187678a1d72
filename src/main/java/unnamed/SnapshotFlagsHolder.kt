/*
 * Stores flag bits in one atomic integer that only gains bits: hasFlag tests them, and addFlags
 * merges more in through a compare-and-set retry loop.
 */
package unnamed

import androidx.compose.runtime.AtomicInt
import androidx.compose.runtime.snapshots.d

/**
 * Holds a set of flag bits that can only be added, updated atomically.
 */
abstract class SnapshotFlagsHolder : SnapshotFlagSource {

    private val flags = AtomicInt(0)

    fun hasFlag(flag: Int): Boolean {
        val f = flag and d.a(flags.get())
        return f != 0
    }

    fun addFlags(flag: Int) {
        while (true) {
            val oldFlags = d.a(flags.get())
            // Returns without writing when oldFlags already holds every bit of flag.
            if ((oldFlags and flag) == flag) break

            val newFlags = d.a(oldFlags or flag)

            // If the compare-and-set fails, the loop reads flags again and retries.
            if (flags.compareAndSet(oldFlags, newFlags)) {
                break
            }
        }
    }
}
