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
import unnamed.Buffer2
import unnamed.CardStackSetting
import unnamed.CardUiState
import unnamed.SearchGroupingCuratedDetailUiState
import unnamed.SwipeDirection

interface SearchGroupingCuratedDetailScreenStateType {
    val uiState: SearchGroupingCuratedDetailUiState
        @Composable get

    val cardUiState: CardApproachUiState
        @Composable get

    @Composable
    fun cardStackController(): Buffer2<ApproachCardPartnerUiState> {
        return a(
            uiState.partners,
            cardStackConfig,
            { getCardState(it) },
        )
    }

    /**
     * By default each card maps to its partner's userId, so two entries with the same userId give
     * equal values.
     */
    fun getCardState(uiState: ApproachCardPartnerUiState): Any {
        return uiState.id
    }

    fun onScreenAttached() {
    }

    fun onScreenReset() {
    }

    /** The card stack's action (like) button. */
    fun onReset() {
    }

    /** The card stack's skip button. */
    fun onRewind() {
    }

    fun onScreenDisposed() {
    }

    fun onCardSwiped(partnerId: CoreUserType.ID, direction: SwipeDirection, isLike: Boolean) {
    }

    fun onCardRatioChanged(partnerId: CoreUserType.ID, ratio: Float) {
    }

    fun onPartnerDismissed(partnerId: CoreUserType.ID) {
    }

    val cardStackConfig: CardStackSetting
        get() = CardStackSetting()

    /**
     * Every partner reports a ratio of 0 unless this is overridden.
     */
    @Composable
    fun ratio(partnerId: CoreUserType.ID): Float {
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
            image = null,
            isApproaching = false,
            isAddCommitOptionEnabled = false,
            ratio = ratio,
        )
    }

    @Composable
    fun HandleCardEvents(controller: Buffer2<ApproachCardPartnerUiState>) {
    }

    fun onCardApproach(partnerId: CoreUserType.ID, behavior: GetCardApproachBehavior) {
    }
}
