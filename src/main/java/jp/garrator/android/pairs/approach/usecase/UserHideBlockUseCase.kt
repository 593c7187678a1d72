/*
 * Implements block (fetchPartnerDetail) and hide (fetchPartnerDetailCached) by fetching the detail
 * partner through the user repository. Block looks it up by core user id, and hide passes the same
 * id as a user id.
 */
package jp.garrator.android.pairs.approach.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

import unnamed.DetailPartnerRepository
import unnamed.UserRepository

class UserHideBlockUseCase(
    private val repository: UserRepository,
) : DetailPartnerRepository {
    override suspend fun fetchPartnerDetail(id: CoreUserType.ID): Result<Partner.DetailPartner> {
        return repository.fetchPartnerByCoreUserId(coreUserId = id)
    }

    override suspend fun fetchPartnerDetailCached(id: CoreUserType.ID): Result<Partner.DetailPartner> {
        return repository.fetchPartnerByUserId(userId = id)
    }
}
