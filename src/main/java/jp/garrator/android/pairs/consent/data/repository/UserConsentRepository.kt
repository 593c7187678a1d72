/*
 * Implements ConsentRepository by passing every call straight to UserConsentClient with no added
 * logic.
 */
package jp.garrator.android.pairs.consent.data.repository

import jp.garrator.android.pairs.consent.data.api.UserConsentClient
import unnamed.ConsentRepository
import unnamed.UserConsents

class UserConsentRepository(
    private val client: UserConsentClient
) : ConsentRepository {

    override suspend fun post(userConsentIds: List<Int>): Result<Unit> = client.post(userConsentIds)

    override suspend fun getByRequired(required: String): Result<UserConsents> = client.getByRequired(required)

    /**
     * Not overrides, so callers holding only a ConsentRepository reference cannot reach these Rx
     * variants.
     */
    fun observeByRequired(required: String) = client.observeByRequired(required)

    fun postCompletable(userConsentIds: List<Int>) = client.postCompletable(userConsentIds)
}
