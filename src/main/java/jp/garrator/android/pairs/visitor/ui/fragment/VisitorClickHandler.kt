/*
 * Maps a click on a visitor grid item to a one-shot event on the view model's event flow,
 * following the same flow as the legacy handler but keyed on the newer item types. Normal and
 * invisible-partner items fetch partner detail by id and emit it. Other grid items and restricted
 * items reload the signed-in user and emit an event based on gender. Unsuccessful results emit
 * nothing.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

import unnamed.AgeInReviewEvent
import unnamed.AgeNotVerifiedEvent
import unnamed.DetailPartnerEvent
import unnamed.InvisiblePartnerItem
import unnamed.MaleVisitorEvent
import unnamed.MatchableItem
import unnamed.VisitorGridItem
import unnamed.VisitorGridNormalState
import unnamed.VisitorGridRestrictedState

internal class VisitorClickHandler(
    private val state: MatchableItem,
    private val viewModel: VisitorViewModel,
) {
    suspend operator fun invoke() {
        // Branches are tried top to bottom, so an item matching several types takes the first
        // match, and VisitorGridItem is checked before InvisiblePartnerItem and
        // VisitorGridRestrictedState.
        when (state) {
            is VisitorGridNormalState -> {
                val id = state.id.let(CoreUserType::ID)
                viewModel.partnerRepository.fetchDetailPartner(id).emitDetailPartner()
            }
            is VisitorGridItem -> viewModel.meRepository.reloadMe().emitGenderEvent()
            is InvisiblePartnerItem -> {
                val id = state.id.let(CoreUserType::ID)
                viewModel.partnerRepository.fetchDetailPartner(id).emitDetailPartner()
            }
            is VisitorGridRestrictedState -> viewModel.meRepository.reloadMe().emitGenderEvent()
        }
    }

    private suspend fun Result<Partner.DetailPartner?>.emitDetailPartner() {
        if (isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked first, and the partner
            // passed on may be null.
            viewModel.mutableEventFlow.emit(DetailPartnerEvent(partner = getOrThrow()))
        }
    }

    private suspend fun Result<Me>.emitGenderEvent() {
        if (isSuccess) {
            val me = getOrThrow()
            when (me.gender) {
                Gender.Male -> viewModel.mutableEventFlow.emit(MaleVisitorEvent)
                Gender.Female -> {
                    // For a female user, an age still under review takes priority over the default
                    // focus event.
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
