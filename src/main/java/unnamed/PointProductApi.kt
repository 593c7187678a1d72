package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts

/**
 * Suspending point-product calls returning Result: submit a restore target, register a receipt
 * with its signature, and fetch a user's products.
 */
interface PointProductApi {
    suspend fun submitRequest(
        request: RestoreTarget,
    ): Result<RestoreTarget>

    suspend fun register(
        receipt: String,
        signature: String,
    ): Result<Unit>

    suspend fun getPointProducts(userId: Int): Result<PointProducts>
}
