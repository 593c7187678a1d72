/*
 * Defines the contract for the curated detail screen's card stack, with defaults throughout.
 * Implementations supply the stack and header state from composition. cardStackController turns
 * the partners list, getCardStackConfig and getCardState into a controller. The lifecycle, swipe,
 * ratio, dismiss and approach callbacks do nothing by default, so an implementation overrides only
 * the events it handles.
 */
package jp.garrator.android.pairs.searchgrouping.ui.curateddetail

import androidx.compose.runtime.Composable
import com.yuyakaido.android.cardstackview.compose.a
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import unnamed.CardApproachUiState
import unnamed.CardStackSetting
import com.yuyakaido.android.cardstackview.compose.CardStackViewController
import unnamed.CardUiState
import unnamed.SearchGroupingCuratedDetailUiState
import unnamed.SwipeDirection

internal interface SearchGroupingCuratedDetailScreenStateType {
    @Composable
    fun getStackState(): SearchGroupingCuratedDetailUiState

    @Composable
    fun getHeaderState(): CardApproachUiState

    @Composable
    fun cardStackController(): CardStackViewController<ApproachCardPartnerUiState> {
        return a(
            getStackState().partners,
            getCardStackConfig(),
            { getCardState(it) },
        )
    }

    /**
     * By default each card maps to its partner's userId, so two entries with the same userId give
     * equal values.
     */
    fun getCardState(uiState: ApproachCardPartnerUiState): Any {
        return uiState.userId
    }

    fun onScreenAttached() {
    }

    fun onScreenReset() {
    }

    fun onScreenDisposed() {
    }

    fun onCardSwiped(partnerId: CoreUserType.ID, direction: SwipeDirection, isLike: Boolean) {
    }

    fun onCardRatioChanged(partnerId: CoreUserType.ID, ratio: Float) {
    }

    fun onPartnerDismissed(partnerId: CoreUserType.ID) {
    }

    fun getCardStackConfig(): CardStackSetting {
        return CardStackSetting()
    }

    /**
     * Every partner reports a ratio of 0 unless this is overridden.
     */
    @Composable
    fun getRatio(partnerId: CoreUserType.ID): Float {
        return 0f
    }

    /**
     * By default there is no trace source, both tap actions are off and all callbacks are empty,
     * so the card only displays.
     */
    @Composable
    fun cardUiState(partnerUiState: ApproachCardPartnerUiState, ratio: Float): CardUiState {
        return CardUiState(
            partnerUiState = partnerUiState,
            traceSource = null,
            showLinkExchangeOnTap = false,
            showMessageOnTap = false,
            ratio = ratio,
            changePage = {},
            onCardUiTapped = {},
            onCardUiClosed = {}
        )
    }

    @Composable
    fun handleCardEvents(controller: CardStackViewController<ApproachCardPartnerUiState>) {
    }

    fun onCardApproach(partnerId: CoreUserType.ID, behavior: GetCardApproachBehavior) {
    }
}
