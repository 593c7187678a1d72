/*
 * Supplies default behaviour for a pickup card-stack screen: every event handler is a no-op, and
 * the card helpers read all their data from getScreenState(). An implementer must provide
 * getScreenState and getCardStackStyle and overrides only the handlers it needs.
 * cardStackController turns the screen state's partner list into card UI states keyed by
 * getItemKey. cardUiState builds each card's display from that same screen state.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.runtime.Composable
import com.yuyakaido.android.cardstackview.compose.a
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import unnamed.CardStackController
import unnamed.CardStackSetting
import unnamed.CardStyle
import unnamed.CardUiState
import unnamed.SwipeDirection

internal interface PickupScreenStateType {
    /**
     * This is a getter, so each read builds a new default CardStackSetting unless an implementer
     * overrides it.
     */
    val cardStackConfig: CardStackSetting
        get() = CardStackSetting()

    fun onRetry() {
        // do nothing
    }

    fun onCardRewind(partnerId: CoreUserType.ID) {
        // do nothing
    }

    fun onScreenResumed() {
        // do nothing
    }

    fun onCardApproach(partnerId: CoreUserType.ID, behavior: GetCardApproachBehavior) {
        // do nothing
    }

    fun onCardSwiped(partnerId: CoreUserType.ID, direction: SwipeDirection, isLastCard: Boolean) {
        // do nothing
    }

    fun onCardDragged(partnerId: CoreUserType.ID, ratio: Float) {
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
    fun ratio(partnerId: CoreUserType.ID): Float {
        // By default every partner gets a ratio of 0, whatever the drag state.
        return 0F
    }

    @Composable
    fun cardUiState(
        partnerUiState: ApproachCardPartnerUiState,
        ratioLiked: Float,
    ): CardUiState {
        // Image and add-button state come from the current screen state. showMatchingRate is fixed
        // at false, and all three click callbacks do nothing unless overridden.
        return CardUiState(
            partnerUiState = partnerUiState,
            blurImage = getScreenState().meMainCommittedOptionImageWithoutBlur,
            showMatchingRate = false,
            addButtonEnabled = getScreenState().isCommittedOptionAddButtonEnabled,
            ratioLike = ratioLiked,
            onAddClick = {
            },
            onLikeClick = {
            },
            onNopeClick = {
            },
        )
    }

    @Composable
    fun cardStackController(): CardStackController<ApproachCardPartnerUiState> {
        // Each PartnerContent is mapped through ApproachCardPartnerUiState.from before being
        // passed on. For None, Error and Exhaustion the list is empty.
        return a(
            getScreenState().partnerContents.map { partner ->
                ApproachCardPartnerUiState.from(partner)
            },
            cardStackConfig,
            { getItemKey(it) },
        )
    }

    @Composable
    fun HandleCardEvents(controller: CardStackController<ApproachCardPartnerUiState>) {
        // do nothing
    }

    /**
     * The key is the partner's userId, so two cards with the same user share a key.
     */
    fun getItemKey(uiState: ApproachCardPartnerUiState): Any {
        return uiState.userId
    }

    /**
     * Both abstract composables below must be implemented, and getScreenState feeds every default
     * helper above.
     */
    @Composable
    fun getCardStackStyle(): CardStyle

    @Composable
    fun getScreenState(): PickupScreenState2
}
