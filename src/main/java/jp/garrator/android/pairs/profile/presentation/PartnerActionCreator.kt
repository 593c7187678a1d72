/*
 * Turns partner repository data into LoadPartner actions. It works either as a stream for any
 * partner ID or as a one-shot result built from the signed-in user's own record.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.AppAction
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import unnamed.MeRepository
import unnamed.PartnerActionCreatorContract
import unnamed.PartnerDataSource
import unnamed.RxSingle

class PartnerActionCreator(
    private val partnerRepository: PartnerDataSource,
    private val meRepository: MeRepository,
) : PartnerActionCreatorContract {

    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so map runs on the main
     * thread. Each emitted detail partner becomes one LoadPartner action.
     */
    override fun loadPartner(partnerId: String): RxSingle<AppAction.PartnerAction.PartnerDataAction.LoadPartner> {
        return partnerRepository.observeDetailPartner(partnerId)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainScheduler)
            .map { it: Partner.DetailPartner -> AppAction.PartnerAction.PartnerDataAction.LoadPartner(it) }
    }

    override suspend fun convertMeToPartnerForMyProfile(): Result<AppAction.PartnerAction.PartnerDataAction.LoadPartner> {
        // A failed reload returns its own failure early and skips the fetch. A failed fetch is
        // rethrown by getOrThrow and caught by runCatching, so both paths end as Result.failure.
        val me = meRepository.reloadMe().getOrElse { return Result.failure(it) }
        return runCatching {
            AppAction.PartnerAction.PartnerDataAction.LoadPartner(
                partnerRepository.fetchDetailPartner(CoreUserType.ID(me.id)).getOrThrow()!!
            )
        }
    }
}
