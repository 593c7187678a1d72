/*
 * Counts references under a lock on a private counter object, so retain and release stay
 * consistent across threads; once released, the object can never be retained again.
 */
package unnamed

import java.io.IOException

abstract class RefCountedObject : RefCounted {
    private class ReferenceCount(
        var count: Int = 0,
        var released: Boolean = false
    )

    private val counter: ReferenceCount = ReferenceCount()

    override fun retain() {
        synchronized(counter) {
            if (counter.released) throw IllegalStateException(
                "caller attempted to share() a fully unshared object"
            )
            ++counter.count
        }
    }

    // Returns true only for the call that drops the count to zero and marks the object released.
    @Throws(IOException::class)
    override fun release(): Boolean {
        synchronized(counter) {
            if (counter.released) return false

            // The count starts at zero, so a release with no prior retain drops it to -1 and
            // releases, and one retain followed by one release also ends at zero and releases.
            --counter.count
            if (counter.count > 0) return false

            counter.released = true
            return true
        }
    }
}
