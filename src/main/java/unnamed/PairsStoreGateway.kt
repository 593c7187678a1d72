/*
 * The Pairs store as the screens call it (the other part's PairsStoreUseCase over PairsStoreRepository
 * implements it): exchangePoints spends paid points on a store catalog item (the store's item
 * exchange) and answers the balances after it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType

interface PairsStoreGateway {
    suspend fun exchangePoints(
        storeCatalogId: String,
        source: PageViewLogSourceKey,
        paidPoints: Int,
    ): Result<ExchangeResult>

    /** The user's point balance and item stocks (the group talk tickets among them), as PairsStoreUseCase fetches them. */
    suspend fun fetchStoreItemStocks(): Result<ExchangeResult>

    /** The store item of a type (PairsStoreItemType.itemType) with its catalogs. */
    suspend fun fetchStoreItem(itemType: String): Result<PairsStoreItem>

    /**
     * The read-mark catalogs the chat's read-mark sheet offers: the read-mark item's own catalogs
     * (PairsStoreUseCase puts the premium catalog for the user's gender ahead of them).
     */
    suspend fun fetchReadMarkCatalogs(): Result<List<PairsStoreCatalog>> =
        fetchStoreItem(PairsStoreItemType.READ_MARK.itemType).map { it.storeCatalogs }
}
