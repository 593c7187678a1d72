/*
 * Fetches one group's product list through ProductApi and wraps the call in ClientType's
 * runWithErrorHandling, so callers get a Result instead of the raw response.
 */
package jp.garrator.android.pairs.payment.data.api

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.ProductListResponse
import unnamed.Query

class ProductRemoteDataSource(
    private val errorHandler: ExceptionMapper,
    private val api: ProductApi,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    interface ProductApi {
        /**
         * The platform value is fixed in the path; only group changes from call to call.
         */
        @GetRequest("product_list?platform=google")
        suspend fun getProductList(@Query("group") group: String): ProductListResponse
    }

    suspend fun fetchProductList(group: String): Result<ProductListResponse> =
        runWithErrorHandling { api.getProductList(group) }
}
