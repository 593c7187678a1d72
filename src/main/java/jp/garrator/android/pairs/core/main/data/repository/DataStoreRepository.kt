/*
 * Holds the three data holders used by other repositories and can erase all stored data by
 * deleting the whole data store directory for the application.
 */
package jp.garrator.android.pairs.core.main.data.repository

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CacheSettings
import unnamed.DataHolder
import unnamed.DataStoreFiles
import unnamed.PreferenceSettings
import unnamed.UserSettings

class DataStoreRepository(
    private val application: Application,
    private val dataStoreFiles: DataStoreFiles,
    val accessibilityDataStore: DataHolder<UserSettings>,
    val homeDataStores: DataHolder<PreferenceSettings>,
    val pickupDataStore: DataHolder<CacheSettings>,
) {
    suspend fun deleteAll() {
        // Recursive file deletion is blocking I/O, so it is moved to the IO dispatcher and the
        // caller suspends until it finishes.
        withContext(Dispatchers.IO) {
            dataStoreFiles
                .dataStoreDirectory(application)
                .deleteRecursively()
        }
    }
}
