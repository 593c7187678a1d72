/*
 * Loads favorite-user pages through FavoriteClient and stores each page's partners in the partner
 * data source, which later serves them as observable PartnerContent lists.
 */
package jp.garrator.android.pairs.favorite.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.favorite.infra.client.FavoriteClient
import kotlinx.coroutines.flow.Flow
import unnamed.FavoritePaginationResult
import unnamed.PartnerDataSource

class FavoriteRepository(
    private val favoriteClient: FavoriteClient,
    private val partnerRepository: PartnerDataSource
) {
    suspend fun fetchFavoriteUsers(offset: Int, limit: Int, includeSubtotal: Boolean): Result<FavoritePaginationResult> {
        // The client's Result is returned unchanged, and on failure nothing is saved.
        return favoriteClient.fetchFavoriteUsers(offset, limit, includeSubtotal).also { result ->
            result.onSuccess { fi ->
                partnerRepository.savePartners(fi.contents.map { it.partner })
            }
        }
    }

    fun fetchPartnerContents(ids: List<CoreUserType.ID>): Flow<List<PartnerContent>> =
        partnerRepository.observePartnerContents(ids)

}
