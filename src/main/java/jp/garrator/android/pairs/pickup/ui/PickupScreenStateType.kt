/*
 * Supplies default behaviour for a pickup card-stack screen: every event handler is a no-op, and
 * the card helpers read all their data from getScreenState(). An implementer must provide
 * getScreenState and getCardStackStyle and overrides only the handlers it needs.
 * getCardStackController turns the screen state's partner list into card UI states keyed by
 * getItemKey. getCardUiState builds each card's display from that same screen state.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.runtime.Composable
import com.yuyakaido.android.cardstackview.compose.a
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import unnamed.CardApproachUiState
import unnamed.CardStackController
import unnamed.CardStackSetting
import unnamed.CardUiState
import unnamed.SwipeDirection

interface PickupScreenStateType {
    /**
     * Each call builds a new default CardStackSetting unless an implementer overrides it.
     */
    fun getCardStackConfig(): CardStackSetting = CardStackSetting()

    fun onRetry() {
        // do nothing
    }

    fun onCardRewind(partnerId: CoreUserType.ID) {
        // do nothing
    }

    fun onScreenResumed() {
        // do nothing
    }

    fun onCardApproach(partnerId: CoreUserType.ID, approachBehavior: GetCardApproachBehavior) {
        // do nothing
    }

    fun onCardSwiped(partnerId: CoreUserType.ID, direction: SwipeDirection, isFromTimeout: Boolean) {
        // do nothing
    }

    fun onCardDrag(partnerId: CoreUserType.ID, ratio: Float) {
        // do nothing
    }

    fun onCardStackRefresh() {
        // do nothing
    }

    fun onCardStackReset() {
        // do nothing
    }

    fun onCardSelected(partnerId: CoreUserType.ID) {
        // do nothing
    }

    @Composable
    fun getRatio(partnerId: CoreUserType.ID): Float {
        // By default every partner gets a ratio of 0, whatever the drag state.
        return 0F
    }

    @Composable
    fun getCardUiState(
        partnerUiState: ApproachCardPartnerUiState,
        ratio: Float,
    ): CardUiState {
        // Image and add-button state come from the current screen state. No approach is under
        // way, and every click callback does nothing unless overridden.
        return CardUiState(
            partnerUiState = partnerUiState,
            image = getScreenState().meMainCommittedOptionImageWithoutBlur,
            isApproaching = false,
            isAddCommitOptionEnabled = getScreenState().isCommittedOptionAddButtonEnabled,
            ratio = ratio,
        )
    }

    @Composable
    fun getCardStackController(): CardStackController<ApproachCardPartnerUiState> {
        // Each PartnerContent is mapped through ApproachCardPartnerUiState's factory before being
        // passed on. For None, Error and Exhaustion the list is empty.
        return a(
            getScreenState().partnerContents.map { partner ->
                ApproachCardPartnerUiState(partner)
            },
            getCardStackConfig(),
            { getItemKey(it) },
        )
    }

    @Composable
    fun handleCardEvents(controller: CardStackController<ApproachCardPartnerUiState>) {
        // do nothing
    }

    /**
     * The key is the partner's id, so two cards with the same user share a key.
     */
    fun getItemKey(uiState: ApproachCardPartnerUiState): Any {
        return uiState.id
    }

    /**
     * Both abstract composables below must be implemented, and getScreenState feeds every default
     * helper above.
     */
    @Composable
    fun getCardStackStyle(): CardApproachUiState

    @Composable
    fun getScreenState(): PickupScreenState2
}
