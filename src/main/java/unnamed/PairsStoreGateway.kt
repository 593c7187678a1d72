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
}
