/*
 * Forwards a nope for the given partner to the client and returns its Result unchanged.
 */
package jp.garrator.android.pairs.approach.data

import jp.garrator.android.pairs.approach.data.api.UserPickupClient

class UserPickupRepository(private val userPickupClient: UserPickupClient) {

    suspend fun sendNope(partnerId: String): Result<Unit> {
        return userPickupClient.sendNope(partnerId)
    }
}
