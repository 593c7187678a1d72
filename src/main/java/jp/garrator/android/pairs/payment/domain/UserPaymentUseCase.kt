/*
 * Implements PointProductApi by forwarding each call unchanged to UserPaymentRepository, so
 * callers of that interface reach the payment client through the repository.
 */
package jp.garrator.android.pairs.payment.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import unnamed.PointProductApi
import unnamed.RestoreTarget

class UserPaymentUseCase(private val repository: UserPaymentRepository) : PointProductApi {

    override suspend fun submitRequest(target: RestoreTarget): Result<RestoreTarget> {
        return repository.restore(target)
    }

    override suspend fun register(productId: String, receipt: String): Result<Unit> {
        // Named arguments keep id and token in place, since both are Strings and a swap would
        // still compile.
        return repository.purchase(id = productId, token = receipt)
    }

    override suspend fun getPointProducts(points: Int): Result<PointProducts> {
        return repository.getProducts(points)
    }
}
