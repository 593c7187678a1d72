/*
 * Connects the curated detail screen's Compose UI to two view models. Screen state, swipes and
 * clicks go to SearchGroupingCuratedDetailViewModel, while card ratios, scores and approach
 * behavior go to PartnerCardViewModel. Both uiState properties collect StateFlows inside
 * composition, so the composable members recompose whenever either view model emits. Cards are
 * reset when the screen loads and cleared when it is disposed. HandleCardEvents turns actions
 * emitted by the card view model into moves on the card stack controller.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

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
import unnamed.SearchGroupingCuratedDetailUiState
import unnamed.SwipeDirection

class SearchGroupingCuratedDetailScreenState(
    private val viewModel: SearchGroupingCuratedDetailViewModel,
    private val cardViewModel: PartnerCardViewModel,
    private val lifecycleOwner: LifecycleHolder,
) : SearchGroupingCuratedDetailScreenStateType {

    /**
     * A new setting object is built on every read, but its values are always the same: a 0.2f
     * threshold, an 800 duration and two visible cards.
     */
    override val cardStackConfig: CardStackSetting
        get() = CardStackSetting(
            swipeThreshold = 0.2f,
            swipeDuration = 800,
            visibleCount = 2,
        )

    override val uiState: SearchGroupingCuratedDetailUiState
        @Composable get() = viewModel.uiState.collectAsState().value

    override val cardUiState: CardApproachUiState
        @Composable get() = cardViewModel.uiState.collectAsState().value

    /** The like (action) button likes the top card, as the pickup's stack does. */
    override fun onReset() {
        cardViewModel.likeCard()
    }

    /** The skip button skips the top card. */
    override fun onRewind() {
        cardViewModel.skipCard()
    }

    @Composable
    override fun ratio(partnerId: CoreUserType.ID): Float {
        // A partner missing from cardRatios yields 0f instead of null, so callers always get a
        // number.
        return cardUiState.cardScores[partnerId] ?: 0f
    }

    override fun onCardRatioChanged(partnerId: CoreUserType.ID, ratio: Float) {
        cardViewModel.boostCardScore(partnerId, ratio)
    }

    override fun onCardSwiped(
        partnerId: CoreUserType.ID,
        direction: SwipeDirection,
        isRealMind: Boolean,
    ) {
        // The when has no else branch, so it covers both SwipeDirection cases, and isRealMind is
        // passed through unchanged.
        when (direction) {
            is SwipeDirection.SwipeAccept -> viewModel.onSwipeLeft(partnerId, isRealMind)
            is SwipeDirection.SwipeReject -> viewModel.onSwipeRight(partnerId, isRealMind)
        }
    }

    override fun onCardApproach(
        partnerId: CoreUserType.ID,
        behavior: GetCardApproachBehavior,
    ) {
        // The approach behavior is stored on the card view model first, and then the screen view
        // model is asked to prefetch the same partner.
        cardViewModel.setApproachBehavior(partnerId, behavior)
        viewModel.onPrefetchPartner(partnerId)
    }

    @Composable
    override fun cardUiState(
        partnerUiState: ApproachCardPartnerUiState,
        ratio: Float,
    ): CardUiState {
        // Only partnerUiState and ratio vary per card, so every card shares the screen-wide commit
        // option image and button state.
        return CardUiState(
            partnerUiState = partnerUiState,
            image = uiState.meMainCommittedOptionImageWithoutBlur,
            isApproaching = false,
            isAddCommitOptionEnabled = uiState.isCommittedOptionAddButtonEnabled,
            ratio = ratio,
            onAddCommitOptionBadgeClick = viewModel::onClickAddCommitOptionMembershipLimitedPhoto,
            onCommitOptionBadgeClick = viewModel::onClickCommitOptionMembershipLimitedPhotoBadge,
            // Page changes are ignored on this screen.
            onIndexClick = {},
            onPartnerClick = viewModel::onClickPartner,
        )
    }

    override fun onPartnerDismissed(partnerId: CoreUserType.ID) {
        cardViewModel.lowerCardScore(partnerId, 0f)
    }

    @Composable
    override fun HandleCardEvents(controller: Buffer2<ApproachCardPartnerUiState>) {
        // Keyed on controller, so passing a new controller cancels the old collector. Collection
        // runs only while the lifecycle is at least CREATED, and collectLatest cancels unfinished
        // handling when a newer event arrives.
        LaunchedEffect(controller) {
            cardViewModel.events
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest { event ->
                    when (event) {
                        CardAction.LikeAction -> controller.clear()
                        CardAction.RewindAction -> controller.rewind()
                        CardAction.SkipAction -> controller.release()
                    }
                }
        }
    }
}
