/*
 * Hands unsaved resources to the local data source to be saved and returns the saved resources it
 * yields; the call suspends.
 */
package unnamed

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.download_resource.ResourceLocalDataSource

class ResourceRepository(private val resourceLocalDataSource: ResourceLocalDataSource) {
    suspend fun getResources(resources: List<Resource.UnsavedResource>): List<Resource.SavedResource> =
        resourceLocalDataSource.saveResources(resources)
}
