/*
 * Returns a new LikeFromPartnerStoreState for each PartnerBalloonAction without mutating the old
 * one. UpdateUiState converts the SettingsInfo UI state into the store's own, and
 * ShowPartnerBalloon changes one partner's animation only while the state is Ideal; in any other
 * state it returns the state as it is.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation

import unnamed.AppAction.PartnerAction.ChatAction.PartnerBalloonAction
import unnamed.LikeFromPartnerStoreState.Partner as Partner2
import unnamed.LikeFromPartnerStoreState.UiState

object MessageBalloonReducer {
    fun reduce(
        state: LikeFromPartnerStoreState, action: PartnerBalloonAction
    ): LikeFromPartnerStoreState = when (action) {
        is PartnerBalloonAction.ShowPartnerBalloon -> when (val uiState = state.uiState) {
            is UiState.Ideal -> state.copy(
                uiState = uiState.copy(partners = uiState.partners.map {
                    // Every partner whose id equals the action partner's id is updated; if none
                    // match, the list is rebuilt unchanged.
                    when (it.id) {
                        action.partner.id -> it.copy(messageBalloonAnimation = action.messageBalloonAnimation)
                        else -> it
                    }
                })
            )
            is UiState.Loading, is UiState.Failed, is UiState.Empty -> state
        }

        is PartnerBalloonAction.UpdatePartnerBalloon -> state.copy(
            uiState = when (val uiState = action.uiState) {
                is SettingsInfo.UiState.Ideal -> UiState.Ideal(
                    partners = uiState.partners.mapIndexed { index, partnerInfoCard ->
                        Partner2(
                            id = partnerInfoCard.content.partner.id, messageBalloonAnimation = when (index) {
                                // Only the first card starts animated: three cards give Start,
                                // None, None, and no cards give an empty Ideal.
                                0 -> MessageBalloonAnimation.Start
                                else -> MessageBalloonAnimation.None
                            }
                        )
                    })

                is SettingsInfo.UiState.Loading -> UiState.Loading
                is SettingsInfo.UiState.Failed -> UiState.Failed
                is SettingsInfo.UiState.Empty -> UiState.Empty(emptyState = uiState.emptyState)
            }
        )
    }
}
