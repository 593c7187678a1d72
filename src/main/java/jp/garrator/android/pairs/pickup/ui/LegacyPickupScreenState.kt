/*
 * Adapts LegacyPickupViewModel and PartnerCardViewModel to the LegacyPickupScreenStateType
 * contract that a card-stack pickup screen drives. Card-level signals go to cardViewModel: drag
 * progress, likes, refresh, start and approach behavior. Committed swipes, partner visibility,
 * commit-image taps and back navigation go to viewModel. Composable getters turn both view models'
 * flows into Compose state. HandleCardEvents sends cardViewModel's action events the other way,
 * back into the stack controller.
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
import unnamed.CardApproachUiState
import unnamed.CardStackSetting
import unnamed.CardUiState
import unnamed.ContentItemState
import unnamed.LifecycleHolder
import unnamed.SwipeDirection

class LegacyPickupScreenState(
    private val onClickStartButton: () -> Unit,
    private val viewModel: LegacyPickupViewModel,
    private val cardViewModel: PartnerCardViewModel,
    private val lifecycleOwner: LifecycleHolder,
    private val compactMode: Boolean,
) : LegacyPickupScreenStateType {

    @Composable
    override fun HandleCardEvents(controller: ContentItemState<ApproachCardPartnerUiState>) {
        // Observe events from cardViewModel and call controller methods
        LaunchedEffect(controller) {
            // Collection runs only while the lifecycle is at least CREATED. collectLatest cancels
            // an unfinished controller call when the next action arrives.
            cardViewModel.events
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest { action ->
                    when (action) {
                        CardAction.LikeAction -> controller.like()
                        CardAction.RewindAction -> controller.rewind()
                        CardAction.SkipAction -> controller.skip()
                    }
                }
        }
    }

    override fun onStart() {
        cardViewModel.startCards()
    }

    override val cardUiState: CardApproachUiState
        /**
         * Reading this inside composition subscribes the caller, so it recomposes whenever
         * cardViewModel emits a new state.
         */
        @Composable get() = cardViewModel.uiState.collectAsState().value

    override val uiState: LegacyPickupScreenUiState
        @Composable get() = viewModel.uiStateFlow.collectAsState().value

    @Composable
    override fun ratio(partnerId: CoreUserType.ID): Float {
        // Falls back to 0f when no ratio has been recorded for this partner yet.
        return cardUiState.cardRatios[partnerId] ?: 0f
    }

    /**
     * The swipe duration reuses viewModel.delayMillis. The threshold and the visible count are
     * fixed here.
     */
    override fun getCardStackConfig(): CardStackSetting = CardStackSetting(
        swipeDuration = viewModel.delayMillis,
        swipeThreshold = 0.2f,
        visibleCount = 2,
    )

    override fun onCardDragProgress(partnerId: CoreUserType.ID, progress: Float) {
        // Raw drag progress is passed on as-is and is not clamped here.
        cardViewModel.boostCardScore(partnerId, progress)
    }

    override fun onRefresh() {
        cardViewModel.refreshCards()
    }

    override fun onPartnerAction(
        partnerId: CoreUserType.ID,
        direction: SwipeDirection,
        forced: Boolean,
    ) {
        // The direction's isFromList flag and the forced flag are passed through unchanged to the
        // matching view-model call.
        when (direction) {
            is SwipeDirection.SwipeAccept -> viewModel.onSwipeLeft(
                committedPartnerId = partnerId,
                isFromList = direction.isFromList,
                forced = forced,
            )

            is SwipeDirection.SwipeReject -> viewModel.onSwipeRight(
                committedPartnerId = partnerId,
                isFromList = direction.isFromList,
                forced = forced,
            )
        }
    }

    override fun onPartnerLike(partnerId: CoreUserType.ID) {
        // A like lowers the partner's card score with a fixed 0f argument.
        cardViewModel.lowerCardScore(partnerId, 0f)
    }

    override fun onApproachBehavior(partnerId: CoreUserType.ID, behavior: GetCardApproachBehavior) {
        // The behavior is recorded on cardViewModel before viewModel is told the partner is
        // visible.
        cardViewModel.setApproachBehavior(partnerId, behavior)
        viewModel.onPartnerVisible(partnerId)
    }

    @Composable
    override fun cardUiState(
        partnerUiState: ApproachCardPartnerUiState,
        zIndex: Float,
    ): CardUiState {
        // Compact mode shows no commit image and no add button. It wires none of the commit-image
        // or partner-visible callbacks.
        return if (compactMode) {
            CardUiState(
                partnerUiState = partnerUiState,
                commitImage = null,
                isCommitImageEditable = false,
                showCommitImageAddButton = false,
                zIndex = zIndex,
                onPartnerCompleteAnimation = { },
            )
        } else {
            CardUiState(
                partnerUiState = partnerUiState,
                commitImage = uiState.meMainCommittedOptionImage,
                isCommitImageEditable = false,
                showCommitImageAddButton = uiState.isCommittedOptionAddButtonEnabled,
                zIndex = zIndex,
                onPartnerCompleteAnimation = { },
                onAddCommitImage = viewModel::onClickAddCommitOptionMembershipLimitedPhotoBadge,
                onConfirmCommitImage = viewModel::onClickCommitOptionMembershipLimitedPhotoBadge,
                onPartnerVisible = viewModel::onClickPartner,
            )
        }
    }

    override fun onNavigateBack() {
        // The caller's callback runs first, then viewModel is notified.
        onClickStartButton()
        viewModel.onStartButtonClicked()
    }
}
