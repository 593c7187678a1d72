/*
 * Implements PartnerRepository3 mostly by passing each call straight to the injected
 * PartnerRepository4 and returning its result unchanged. sendPartnerAction also writes each observed
 * partner to the PartnerDataSource and pairs it with the caller's Me. observePartner turns the
 * Result of the suspend nope call into a thrown failure.
 */
package jp.garrator.android.pairs.user.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import kotlinx.coroutines.runBlocking
import unnamed.CommunityRepository3
import unnamed.CompositeLikeResult
import unnamed.PartnerDataSource
import unnamed.PartnerRepository3
import unnamed.PartnerRepository4
import io.reactivex.Completable
import unnamed.c
import io.reactivex.Single

class UserUseCase(
    private val userRepository: PartnerRepository4,
    private val partnerRepository: PartnerDataSource,
    private val communityRepository: CommunityRepository3,
) : PartnerRepository3 {

    override fun createPartnerAction(
        userId: String,
        likeSource: String,
        message: String?
    ): Completable {
        return userRepository.observePartnerDetail(userId, likeSource, message)

    }

    override fun getPartners(page: Int): Single<List<Partner.DetailPartner>> {
        return userRepository.fetchPartners(page)
    }

    override suspend fun getPartnerDetail(partnerId: String): Result<Partner.DetailPartner> {
        return userRepository.fetchPartnerDetail(partnerId)
    }

    override suspend fun removePartner(userId: String): Result<Unit> {
        return userRepository.blockPartner(userId)
    }

    override fun sendPartnerAction(
        userLookPartnerID: String,
        message: String,
        actionSource: ActionSource,
        me: Me
    ): Single<CompositeLikeResult> {
        // doOnSuccess saves each partner through updatePartner before map wraps that same partner
        // with me into a CompositeLikeResult.
        return userRepository.observePartner(userLookPartnerID, message, actionSource)
            .doOnSuccess {
                // Store the fetched partner synchronously before it is emitted further
                runBlocking {
                    partnerRepository.updatePartner(it)
                }
            }
            .map {
                CompositeLikeResult(me, it)
            }
    }

    override fun observePartner(userId: String): Completable {
        return c {
            // getOrThrow rethrows the failure held in nope's Result, so a failed unlike escapes
            // the block given to c instead of returning as a value.
            nope(userId).getOrThrow()
        }.ignoreElement()
    }

    override suspend fun fetchPartnerDetail(partnerId: String): Result<Partner.DetailPartner> {
        return userRepository.fetchPartnerProfile(partnerId)
    }

    /**
     * Unlikes the partner through userRepository; observePartner builds on this.
     */
    suspend fun nope(lookingForPartnerID: String): Result<Unit> {
        return userRepository.unlikePartner(lookingForPartnerID)
    }

}
