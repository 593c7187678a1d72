/*
 * Passes point-product listing, purchase and restore requests straight to UserPaymentClient and
 * returns its Result unchanged, so failures reach callers as Result values.
 */
package jp.garrator.android.pairs.payment.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.payment.data.api.UserPaymentClient
import unnamed.RestoreTarget

class UserPaymentRepository(private val client: UserPaymentClient) {

    suspend fun getProducts(type: Int): Result<PointProducts> {
        return client.getProducts(type)
    }

    suspend fun purchase(id: String, token: String): Result<Unit> {
        return client.purchase(id, token)
    }

    /**
     * Returns whatever RestoreTarget the client yields, not necessarily the one passed in.
     */
    suspend fun restore(target: RestoreTarget): Result<RestoreTarget> {
        return client.restore(target)
    }
}
