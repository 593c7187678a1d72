/*
 * Builds a single-process DataStore coordinator for the given file path.
 */
package unnamed

import androidx.datastore.core.SingleProcessCoordinator

object DataStoreCoordinatorFactory {
    @JvmStatic
    fun create(filePath: String): mq1 = SingleProcessCoordinator(filePath)
}
