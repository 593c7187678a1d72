/*
 * Implements ItemRepository by handing every call straight to UserConsentRepository, keeping no
 * state of its own. The only added logic is in observeItem, where each value from
 * observeByRequired goes through toConsentMaybe.
 */
package jp.garrator.android.pairs.consent.usecase

import jp.garrator.android.pairs.consent.data.repository.UserConsentRepository
import io.reactivex.Maybe
import unnamed.ItemRepository
import io.reactivex.Completable
import unnamed.UserConsents

class UserConsentUseCase(
    private val repository: UserConsentRepository
) : ItemRepository {
    /**
     * Calls onSuccess with the receiver only when consents has entries. An empty list calls
     * onComplete instead, so zero consents yields no value.
     */
    private fun UserConsents.toConsentMaybe(): Maybe<UserConsents> =
        Maybe.create { emitter ->
            if (consents.isNotEmpty()) emitter.onSuccess(this)
            else emitter.onComplete()
        }

    override suspend fun updateIds(params: List<Int>): Result<Unit> {
        return repository.post(params)
    }

    override fun observeIds(userConsentIds: List<Int>): Completable {
        return repository.postCompletable(userConsentIds)
    }

    override fun observeItem(required: String): Maybe<UserConsents> =
        repository.observeByRequired(required).firstElement().flatMap { it.toConsentMaybe() }

    override suspend fun fetchItem(params: String): Result<UserConsents> =
        repository.getByRequired(params)
}
