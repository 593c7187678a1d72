/*
 * Sends likes to a partner and returns an Observable that emits the reloaded current user
 * together with the updated partner. Both public like methods go through likeForReactive, which
 * works in three steps. The repository sends the like intents, the returned partner is stored in
 * PartnerDataSource, and then the current user is reloaded and paired with that partner. Pickup
 * nopes go straight to UserPickupRepository as a suspend call.
 */
package jp.garrator.android.pairs.approach.domain

import io.reactivex.Observable
import jp.garrator.android.pairs.approach.data.UserPickupRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.like.LikeIntent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxSingle
import unnamed.CompositeLikeResult
import unnamed.MeRepository2
import unnamed.PartnerDataSource
import unnamed.PartnerRepository4
import unnamed.Single

class ApproachUseCase(
    private val userRepository: PartnerRepository4,
    private val partnerRepository: PartnerDataSource,
    private val meRepository: MeRepository2,
    private val userPickupRepository: UserPickupRepository,
) {
    private fun likeForReactive(
        partnerId: String,
        message: String,
        likeIntents: List<LikeIntent>,
        actionSource: ActionSource,
        eventCallback: String?,
    ): Single<CompositeLikeResult> {
        return userRepository
            .sendLikeIntents(partnerId, message, likeIntents, actionSource, eventCallback)
            .doOnSuccess {
                // runBlocking bridges the suspend updatePartner into the Rx callback, so the
                // partner is stored before flatMap receives it.
                runBlocking {
                    partnerRepository.updatePartner(it)
                }
            }.flatMap { resultPartner: Partner.DetailPartner ->
                rxSingle {
                    // A failed reload throws here, so no CompositeLikeResult is built for that
                    // like.
                    val me = meRepository.reloadMe().getOrThrow<Me>()
                    CompositeLikeResult(me, resultPartner)
                }
            }
    }

    fun like(partnerId: String, message: String, likeIntents: List<LikeIntent>, actionSource: ActionSource, eventCallback: String? = null): Single<CompositeLikeResult> {
        return likeForReactive(partnerId, message, likeIntents, actionSource, eventCallback)
    }

    /**
     * Passes the repository's Result back unchanged, so a failure is returned as a value rather
     * than thrown.
     */
    suspend fun sendPickupNope(partnerId: String): Result<Unit> {
        return userPickupRepository.sendNope(partnerId)
    }

    /**
     * Sends the like with the partner's id, an empty message and no like intents.
     */
    fun likePartner(partner: Partner.DetailPartner, actionSource: ActionSource, eventCallback: String?): Single<CompositeLikeResult> {
        return likeForReactive(
            partnerId = partner.id,
            message = "",
            likeIntents = emptyList(),
            actionSource = actionSource,
            eventCallback = eventCallback
        )
    }
}
