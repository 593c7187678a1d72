/*
 * Supplies a ResourceDao by delegating to the given ResourceDatabase; the provider holds no state.
 */
package unnamed

import jp.garrator.android.pairs.download_resource.database.ResourceDatabase

/**
 * リソースDAOを取得するプロバイダー.
 */
class ResourceDaoProvider {
    fun getResourceDao(database: ResourceDatabase): ResourceDao {
        return database.getResourceDao()
    }
}
