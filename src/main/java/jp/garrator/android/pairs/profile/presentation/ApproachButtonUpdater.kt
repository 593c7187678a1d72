/*
 * Collects partner detail states and turns each one into a single button type, written to the view
 * model's approachButtonsState, which backs the screen's approachButtons.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.State
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Maps the partner's relationship state to the approach buttons to show.
internal class ApproachButtonUpdater(
    private val viewModel: CardPartnerProfileViewModel
) : FlowCollector<State.DetailState> {
    /**
     * Each emitted state replaces the current buttons at once. No earlier value is kept.
     */
    override suspend fun emit(value: State.DetailState) {
        updateApproachButtons(value)
    }

    suspend fun updateApproachButtons(state: State.DetailState) {
        val approachState = viewModel.approachButtonsState

        // The checks run in priority order and the first true one wins. For example, a partner who
        // is both matched and blocked gets Block. LikeAndSkip is shown only when none of the
        // checks apply.
        if (state.block()) {
            approachState.update { CardPartnerProfileApproachButtonType.Block }
        } else if (state.hide()) {
            approachState.update { CardPartnerProfileApproachButtonType.Hide }
        } else if (state.match()) {
            approachState.update { CardPartnerProfileApproachButtonType.SendMessage }
        } else if (state.likeFromPartner()) {
            approachState.update { CardPartnerProfileApproachButtonType.ThanksLikeAndSkip }
        } else {
            approachState.update { CardPartnerProfileApproachButtonType.LikeAndSkip }
        }
    }
}
