/*
 * Turns a click on a legacy visitor grid cell into a one-shot UI event on the view model's event
 * flow. The cell's state type picks the path. Normal and invisible-partner cells fetch that
 * partner's detail and emit it. Secret and restricted cells reload the signed-in user and emit an
 * event chosen by that user's gender and age-review status. Failed repository calls emit nothing.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridRestrictedState
import jp.garrator.android.pairs.visitor.ui.component.legacy.LegacyVisitorGridSecretState

import unnamed.AgeInReviewEvent
import unnamed.AgeNotVerifiedEvent
import unnamed.DetailPartnerEvent
import unnamed.LegacyVisitorGridNormalState
import unnamed.MaleVisitorEvent
import unnamed.InvisiblePartnerState
import unnamed.VisitorGridItemState

internal class LegacyVisitorClickHandler(
    private val state: VisitorGridItemState,
    private val viewModel: VisitorViewModel,
) {
    /**
     * Runs the repository call and the event emission in the caller's coroutine, and a state
     * matching no branch does nothing.
     */
    suspend operator fun invoke() {
        when (state) {
            is LegacyVisitorGridNormalState -> {
                val id = state.id.let(CoreUserType::ID)
                viewModel.partnerRepository.fetchDetailPartner(id).emitDetailPartner()
            }
            is LegacyVisitorGridSecretState -> viewModel.meRepository.reloadMe().emitGenderEvent()
            is InvisiblePartnerState -> {
                val id = state.id.let(CoreUserType::ID)
                viewModel.partnerRepository.fetchDetailPartner(id).emitDetailPartner()
            }
            is LegacyVisitorGridRestrictedState -> viewModel.meRepository.reloadMe().emitGenderEvent()
        }
    }

    /**
     * Failures are dropped silently, and a successful null detail still emits DetailPartnerEvent
     * with a null partner.
     */
    private suspend fun Result<Partner.DetailPartner?>.emitDetailPartner() {
        if (isSuccess) {
            viewModel.mutableEventFlow.emit(DetailPartnerEvent(partner = getOrThrow()))
        }
    }

    private suspend fun Result<Me>.emitGenderEvent() {
        if (isSuccess) {
            val me = getOrThrow()
            // Male gives MaleVisitorEvent, while Female gives AgeInReviewEvent if the age is still
            // under review and DefaultFocusPolicy otherwise.
            when (me.gender) {
                Gender.Male -> viewModel.mutableEventFlow.emit(MaleVisitorEvent)
                Gender.Female -> {
                    if (me.isAgeInReview()) {
                        viewModel.mutableEventFlow.emit(AgeInReviewEvent)
                    } else {
                        viewModel.mutableEventFlow.emit(AgeNotVerifiedEvent)
                    }
                }
            }
        }
    }
}
