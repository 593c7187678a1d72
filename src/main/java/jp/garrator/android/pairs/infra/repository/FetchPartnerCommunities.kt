/*
 * Fetches one partner's communities by the raw id value and returns them without storing them; a
 * failed result is rethrown as its exception.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

class FetchPartnerCommunities(
    private val repository: PartnerRepository,
    private val id: CoreUserType.ID,
) {
    suspend operator fun invoke(): List<Community> {
        return repository.userClient.fetchUserCommunities(id.value).getOrThrow()
    }
}
