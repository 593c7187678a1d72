/*
 * Handles DataStore corruption by rethrowing the CorruptionException, so the read fails instead of
 * yielding a replacement value.
 */
package unnamed

import androidx.datastore.core.CorruptionException

class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    override suspend fun handleCorruption(e: CorruptionException): T {
        throw e
    }
}
