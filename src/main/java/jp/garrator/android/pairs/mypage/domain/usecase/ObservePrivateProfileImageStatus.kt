/*
 * Emits whether the signed-in user can use a private profile image. When the regional toggle is
 * off, it emits a single Unavailable and never observes Me. Otherwise each Me maps to Unavailable
 * for non-female users, or to Granted or NotGranted depending on the benefit.
 */
package jp.garrator.android.pairs.mypage.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import unnamed.BenefitState
import unnamed.Environment2
import unnamed.MeRepository2
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

class ObservePrivateProfileImageStatus(
    private val meRepository: MeRepository2,
    private val environment: Environment2,
) {
    operator fun invoke(): Flow<BenefitState> {
        // The toggle is read once per invoke, so a later change only takes effect on a new invoke.
        val toggleEnabled = environment.region.toggle.privateProfileImage().isEnabled()
        if (!toggleEnabled) {
            return flowOf(BenefitState.Unavailable)
        }
        // distinctUntilChanged drops consecutive equal states, so Me updates that leave the result
        // unchanged emit nothing.
        return meRepository.observeMe().map { me ->
            if (me.isFemale) resolveStatus(me)
            else BenefitState.Unavailable
        }.distinctUntilChanged()
    }

    private fun resolveStatus(me: Me): BenefitState =
        if (me.hasBenefit(MeType.Benefit.CAN_USE_PRIVATE_IMAGE)) {
            BenefitState.Available.Granted(image = me.images.firstOrNull { it.isPrivate })
        } else {
            BenefitState.Available.NotGranted
        }
}
