/*
 * Combines a user's partner detail with that user's communities into one DetailPartner, returned
 * as an observable. The detail keeps all its own fields except communities, which the copy
 * replaces with the fetched list.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner.DetailPartner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community

class DetailPartnerRepositoryImpl(
    private val repository: PartnerDetailRepository,
    private val partnerRepository: PartnerDataSource
) : PartnerDetailSource {

    override fun fetchDetailPartner(userId: String): RxObservable<DetailPartner> {

        val detailObservable = repository.getPartnerDetail(userId).firstOrError()
        val communitiesObservable = partnerRepository.observeCommunities(userId)

        // Zip emits only after both sources have produced a value, and passes them to
        // toDetailPartner in argument order.
        return RxSingle.zip(
            detailObservable,
            communitiesObservable,
            ::toDetailPartner
        )
            .toObservable()
    }

    private fun toDetailPartner(partner: DetailPartner, communities: List<Community>): DetailPartner = partner.copy(
        communities = communities
    )
}
