/*
 * Wraps the store client's suspend calls, passing stock lookups through unchanged and converting
 * item and exchange responses with fromResponse; a failed Result skips the conversion and is
 * returned as is.
 */
package jp.garrator.android.pairs.other.domain

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.other.data.PairsStoreClient
import unnamed.ExchangeResult
import unnamed.PairsStoreItem

class PairsStoreRepository(private val client: PairsStoreClient) {

    suspend fun fetchStoreItemStocks(): Result<ExchangeResult> = client.fetchStoreItemStocks()

    /**
     * The response list becomes the item list through listFromResponse.
     */
    suspend fun fetchStoreItems(catalogId: String): Result<List<PairsStoreItem>> =
        client.fetchStoreItems(catalogId).map { catalogItems ->
            PairsStoreItem.listFromResponse(catalogItems)
        }

    /**
     * A null amount is forwarded to the client as is.
     */
    suspend fun postStoreExchange(
        catalogId: String,
        exchangeType: PageViewLogSourceKey,
        amount: Int?
    ): Result<ExchangeResult> =
        client.postStoreExchange(catalogId, exchangeType, amount).map { exchangeItems ->
            ExchangeResult.fromResponse(exchangeItems)
        }
}
