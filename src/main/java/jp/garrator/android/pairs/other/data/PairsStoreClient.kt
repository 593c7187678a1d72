/*
 * Exposes the store's stock, item-list and item-exchange endpoints as suspend functions that
 * return Result values. Each function calls the injected StoreService inside runWithErrorHandling.
 * The constructor's ExceptionMapper is handed to ClientType through apiExceptionHandler. Only the
 * stock call reshapes its response.
 */
package jp.garrator.android.pairs.other.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import unnamed.Body
import unnamed.ExceptionMapper
import unnamed.ExchangeResult
import unnamed.GetRequest
import unnamed.Post
import unnamed.Query
import unnamed.StoreExchangeBody
import unnamed.StoreItemListResponse
import unnamed.StoreItemStockResponse

class PairsStoreClient(
    private val errorHandler: ExceptionMapper,
    private val service: StoreService
) : ClientType {

    override fun getErrorMapper(): ExceptionMapper = errorHandler

    interface StoreService {
        @GetRequest("store/stock")
        suspend fun fetchStock(): StoreItemStockResponse

        @GetRequest("store/list")
        suspend fun fetchItems(
            @Query("category") category: String
        ): StoreItemListResponse

        @Post("store/item_exchange")
        suspend fun postExchange(
            @Body body: StoreExchangeBody
        ): StoreItemStockResponse
    }

    /**
     * The raw stock response is converted through ExchangeResult.fromResponse before it is
     * wrapped, so callers never see StoreItemStockResponse here.
     */
    suspend fun fetchStoreItemStocks(): Result<ExchangeResult> = runWithErrorHandling {
        ExchangeResult.fromResponse(service.fetchStock())
    }

    suspend fun fetchStoreItems(category: String): Result<StoreItemListResponse> = runWithErrorHandling {
        service.fetchItems(category)
    }

    suspend fun postStoreExchange(catalogId: String, source: PageViewLogSourceKey, usePoint: Int?): Result<StoreItemStockResponse> = runWithErrorHandling {
        // The arguments are positional: catalogId, then the source's key string, then usePoint. A
        // nullable usePoint passes through unchanged, so keep this order in step with the
        // StoreExchangeBody constructor.
        val body = StoreExchangeBody(
            catalogId,
            source.key,
            usePoint
        )
        // The exchange returns the same StoreItemStockResponse type as the stock endpoint, but it
        // is returned without the ExchangeResult conversion.
        service.postExchange(body)
    }
}
