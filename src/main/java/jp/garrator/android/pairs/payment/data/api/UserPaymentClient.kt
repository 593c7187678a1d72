/*
 * Wraps the payment endpoints: it loads point products for a unit, records a purchase with its
 * receipt and restores an earlier purchase. Each public method runs its service call inside
 * ClientType's runWithErrorHandling, so the outcome comes back as a Result. Purchases and restores
 * go through PaymentService, while product lists come from PointProductApi; both are injected.
 */
package jp.garrator.android.pairs.payment.data.api

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.payment.data.model.RestoreRequest
import jp.garrator.android.pairs.payment.data.model.UserPaymentResponse
import unnamed.Body
import unnamed.ExceptionMapper
import unnamed.GetRequest
import unnamed.PointProductForUnitResponse
import unnamed.Post
import unnamed.PurchaseRequest
import unnamed.Query
import unnamed.RestoreTarget
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

class UserPaymentClient(
    private val paymentService: PaymentService,
    private val productService: PointProductApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    interface PaymentService {
        @Post("user_payment")
        suspend fun purchase(@Body request: PurchaseRequest): UserPaymentResponse

        @Post("user_payment/restore")
        suspend fun restore(@Body request: RestoreRequest): UserPaymentResponse
    }

    interface PointProductApi {
        @GetRequest("product_list/point")
        suspend fun getPointProducts(@Query("unit") unit: Int): PointProductForUnitResponse
    }

    suspend fun getProducts(unit: Int): Result<PointProducts> =
        runWithErrorHandling {
            // The conversion to PointProducts runs inside the wrapped block too, so it is part of
            // the same Result.
            productService.getPointProducts(unit).toPointProducts()
        }

    suspend fun purchase(
        productId: String,
        receipt: String,
    ): Result<Unit> =
        runWithErrorHandling {
            // The UserPaymentResponse is dropped, so a success carries no data beyond the call
            // having completed.
            paymentService.purchase(
                PurchaseRequest(
                    productId = productId,
                    receipt = receipt,
                ),
            )
        }

    suspend fun restore(target: RestoreTarget): Result<RestoreTarget> =
        runWithErrorHandling {
            // The purchase's original JSON is sent as the single restore entry.
            paymentService.restore(
                RestoreRequest(receipts = listOf(Json.parseToJsonElement(target.purchase.originalJson).jsonObject)),
            )
            // On success this yields the target that was passed in, not the server response.
            target
        }
}
