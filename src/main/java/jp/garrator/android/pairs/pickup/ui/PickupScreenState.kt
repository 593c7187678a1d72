/*
 * Adapts PickupViewModel and PartnerCardViewModel to the PickupScreenStateType contract that the
 * pickup screen's card stack calls into. The @Composable getters collect the view models' state
 * flows, so they can only be called during composition, and they recompose when new state arrives.
 * Plain callbacks forward card events (approach, swipe, drag, rewind, reset, refresh) to one or
 * both view models. Actions from the card view model reach the stack controller through a
 * lifecycle-bound effect. useSimpleCard decides whether cards carry the committed-option image and
 * click handlers.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.card.CardAction
import jp.garrator.android.pairs.partner.compose.card.PartnerCardViewModel
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import kotlinx.coroutines.flow.collectLatest
import unnamed.Buffer2
import unnamed.CardApproachUiState
import unnamed.CardStackSetting
import unnamed.CardUiState
import unnamed.LifecycleHolder
import unnamed.SwipeDirection

/**
 * ピックアップ画面の状態プロバイダー実装
 *
 * @property viewModel ViewModel
 * @property cardViewModel カードViewModel
 * @property lifecycleOwner ライフサイクルオーナー
 * @property useSimpleCard シンプルカード表示を使用するかどうか
 */
class PickupScreenState(
    private val viewModel: PickupViewModel,
    private val cardViewModel: PartnerCardViewModel,
    private val lifecycleOwner: LifecycleHolder,
    private val useSimpleCard: Boolean,
) : PickupScreenStateType {

    override fun onCardStackReset() {
        cardViewModel.likeCard()
    }

    override fun onScreenResumed() {
        viewModel.shownSplash()
    }

    override fun onRetry() {
        super.onRetry()
    }

    @Composable
    override fun getScreenState(): PickupScreenState2 {
        // Returns the latest value of the pickup view model's uiState. Each composable caller
        // subscribes to that flow for its own recompositions.
        return viewModel.uiState.collectAsState().value
    }

    @Composable
    override fun getCardStackController(): Buffer2<ApproachCardPartnerUiState> {
        return super.getCardStackController()
    }

    @Composable
    override fun getCardUiState(
        partnerUiState: ApproachCardPartnerUiState,
        ratio: Float,
    ): CardUiState {
        // The simple card has no image, a disabled add-option button and only the empty index
        // click. The full card reads the image and button state from getScreenState and sends
        // badge and partner clicks to the pickup view model.
        return if (useSimpleCard) {
            CardUiState(
                partnerUiState = partnerUiState,
                image = null,
                isApproaching = false,
                isAddCommitOptionEnabled = false,
                ratio = ratio,
                onIndexClick = { },
            )
        } else {
            CardUiState(
                partnerUiState = partnerUiState,
                image = getScreenState().meMainCommittedOptionImageWithoutBlur,
                isApproaching = false,
                isAddCommitOptionEnabled = getScreenState().isCommittedOptionAddButtonEnabled,
                ratio = ratio,
                onIndexClick = { },
                onAddCommitOptionBadgeClick = viewModel::onClickAddCommitOptionMembershipLimitedPhotoBadge,
                onCommitOptionBadgeClick = viewModel::onClickCommitOptionMembershipLimitedPhotoBadge,
                onPartnerClick = viewModel::onClickPartner,
            )
        }
    }

    /**
     * Keeps two cards visible and uses 0.2 as the swipe threshold. The swipe duration is the view
     * model's approachDelayMillis converted to Int.
     */
    override fun getCardStackConfig(): CardStackSetting {
        return CardStackSetting(
            visibleCount = 2,
            swipeDuration = viewModel.approachDelayMillis.toInt(),
            swipeThreshold = 0.2f
        )
    }

    override fun getItemKey(partnerUiState: ApproachCardPartnerUiState): Any {
        return super.getItemKey(partnerUiState)
    }

    @Composable
    override fun handleCardEvents(controller: Buffer2<ApproachCardPartnerUiState>) {
        // Keyed on controller, so a new controller cancels this collector and starts another.
        // flowWithLifecycle with CREATED collects only while the lifecycle is at least CREATED.
        // collectLatest cancels the handling of an earlier action when a newer one arrives.
        LaunchedEffect(controller) {
            cardViewModel.events
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest { action ->
                    when (action) {
                        CardAction.LikeAction -> controller.clear()
                        CardAction.RewindAction -> controller.rewind()
                        CardAction.SkipAction -> controller.release()
                    }
                }
        }
    }

    override fun onCardSelected(partnerId: CoreUserType.ID) {
        super.onCardSelected(partnerId)
    }

    override fun onCardStackRefresh() {
        cardViewModel.skipCard()
    }

    @Composable
    override fun getCardStackStyle(): CardApproachUiState {
        return cardViewModel.uiState.collectAsState().value
    }

    @Composable
    override fun getRatio(partnerId: CoreUserType.ID): Float {
        // Looks up the partner in the card style's cardScores map and falls back to 0.0 when the
        // partner has no entry.
        return getCardStackStyle().cardScores[partnerId] ?: 0.0f
    }

    override fun onCardApproach(
        partnerId: CoreUserType.ID,
        approachBehavior: GetCardApproachBehavior,
    ) {
        // Stores the approach behaviour on the card view model before telling the pickup view
        // model that the partner is visible.
        cardViewModel.setApproachBehavior(partnerId, approachBehavior)
        viewModel.onPartnerVisible(partnerId)
    }

    override fun onCardSwiped(partnerId: CoreUserType.ID, direction: SwipeDirection, isFromTimeout: Boolean) {
        // The direction subtype chooses the pickup view model handler. direction.flag becomes
        // isSwiped, and isFromTimeout (the swipe came from the personal section, whose approach
        // is already sent) becomes isDragging, which records the swipe without an event.
        when (direction) {
            is SwipeDirection.SwipeAccept -> viewModel.onSwipeLeft(
                partnerId = partnerId,
                isSwiped = direction.flag,
                isDragging = isFromTimeout
            )

            is SwipeDirection.SwipeReject -> viewModel.onSwipeRight(
                partnerId = partnerId,
                isSwiped = direction.flag,
                isDragging = isFromTimeout
            )
        }
    }

    override fun onCardRewind(partnerId: CoreUserType.ID) {
        // On rewind, the partner's card score is lowered with a fixed 0.0.
        cardViewModel.lowerCardScore(partnerId, 0.0f)
    }

    override fun onCardDrag(partnerId: CoreUserType.ID, ratio: Float) {
        // While a card is dragged, its score is boosted by the current drag ratio.
        cardViewModel.boostCardScore(partnerId, ratio)
    }
}
