/*
 * Exposes a SearchNormalRepository as a SearchRepository by returning the same instance unchanged.
 */
package unnamed

import jp.garrator.android.pairs.searchnormal.domain.repository.SearchNormalRepository

class SearchNormalRepositoryAdapter {
    fun asSearchRepository(repository: SearchNormalRepository): SearchRepository {
        return repository
    }
}
