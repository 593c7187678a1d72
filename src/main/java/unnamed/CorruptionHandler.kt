package unnamed

import androidx.datastore.core.CorruptionException

/**
 * Interface for handling corruption in DataStore.
 */
public interface CorruptionHandler<T> {
    /**
     * Called when data is corrupted.
     *
     * @param ex The CorruptionException that was thrown
     */
    public suspend fun handleCorruption(ex: CorruptionException): T
}
