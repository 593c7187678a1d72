/*
 * The Pairs store as the screens call it (the other part's PairsStoreUseCase over PairsStoreRepository
 * implements it): exchangePoints spends paid points on a store catalog item (the store's item
 * exchange) and answers the balances after it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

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
}
