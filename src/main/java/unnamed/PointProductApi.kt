package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts

/**
 * Suspending point-product calls returning Result: submit a restore target, register a bought
 * product with its receipt, and fetch the point products for a number of points.
 */
interface PointProductApi {
    suspend fun submitRequest(
        request: RestoreTarget,
    ): Result<RestoreTarget>

    suspend fun register(
        productId: String,
        receipt: String,
    ): Result<Unit>

    suspend fun getPointProducts(points: Int): Result<PointProducts>
}
