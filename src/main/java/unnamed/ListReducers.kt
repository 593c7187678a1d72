/*
 * Reduces the screen half of a partner session (PartnerPresentation) for StateReducer, one chat
 * action group at a time: adviser chat messages (MessageReducer), the verification screen's
 * sample profiles, the like-from-partner balloons (MessageBalloonReducer) and the coaching state.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import unnamed.AppAction.PartnerAction.ChatAction

object ListReducers {
    fun reduce(presentation: PartnerPresentation, action: ChatAction): PartnerPresentation = when (action) {
        is ChatAction.ChatMessageAction ->
            presentation.copy(adviserState = MessageReducer.reduce(presentation.adviserState, action))
        is ChatAction.VerificationAction.UpdateVerification -> presentation.copy(
            detailedLoad = when (val uiState = action.uiState) {
                is SampleProfileViewState.UiState.Loaded.Normal ->
                    DetailedLoad(DetailedLoad.State.Loaded.Normal(uiState.partners.map { PartnerModel.from(it) }))
                SampleProfileViewState.UiState.Empty -> DetailedLoad.empty()
            }
        )
        is ChatAction.PartnerBalloonAction ->
            presentation.copy(likeFromPartnerStore = MessageBalloonReducer.reduce(presentation.likeFromPartnerStore, action))
        is ChatAction.PartnerCoachingAction.UpdatePartnerCoaching ->
            presentation.copy(coachingState = action.partnerCoachingState)
    }
}
