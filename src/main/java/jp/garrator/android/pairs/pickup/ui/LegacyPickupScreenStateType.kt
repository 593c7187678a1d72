/*
 * Defines the contract for a pickup card-stack screen. Composable getters expose the current
 * screen state and commit-option state. Lifecycle callbacks (onStart, onRefresh, onDispose) and
 * per-partner drag, dismiss, swipe-action and approach callbacks take user input keyed by partner
 * ID. cardStackController reads uiState during composition and combines it with cardStackConfig
 * and getStateKey, so implementers must have all three ready before the stack is composed.
 */
package jp.garrator.android.pairs.pickup.ui

import androidx.compose.runtime.Composable
import com.yuyakaido.android.cardstackview.compose.a
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.partner.compose.value.ApproachCardPartnerUiState
import jp.garrator.android.pairs.partner.compose.value.GetCardApproachBehavior
import unnamed.Buffer2
import unnamed.CardApproachUiState
import unnamed.CardStackSetting
import unnamed.CardUiState
import unnamed.SwipeDirection

interface LegacyPickupScreenStateType {

    val cardStackConfig: CardStackSetting

    @Composable
    fun cardStackItem(
        uiState: ApproachCardPartnerUiState,
        progress: Float,
    ): CardUiState

    @Composable
    fun Content(state: Buffer2<ApproachCardPartnerUiState>)

    fun onStart()

    fun onRefresh()

    fun onDispose()

    @Composable
    fun getSwipeProgress(partnerId: CoreUserType.ID): Float

    fun onPartnerDismiss(partnerId: CoreUserType.ID)

    fun onCardDragProgress(
        partnerId: CoreUserType.ID,
        progress: Float,
    )

    /**
     * The default body is empty, so implementers override it only when selection needs handling.
     */
    fun onPartnerSelected(partnerId: CoreUserType.ID) {
        // DO NOTHING
    }

    fun onPartnerAction(
        partnerId: CoreUserType.ID,
        action: SwipeDirection,
        isFreeLike: Boolean,
    )

    fun onApproachBehavior(
        partnerId: CoreUserType.ID,
        behavior: GetCardApproachBehavior,
    )

    @get:Composable
    val uiState: LegacyPickupScreenUiState

    @get:Composable
    val commitOptionState: CardApproachUiState

    fun noOp(): Unit {
        // NO-OP
    }

    /**
     * Each card is keyed by its userId, so two entries with the same userId share one key;
     * override this to key cards differently.
     */
    fun getStateKey(uiState: ApproachCardPartnerUiState): Any? {
        return uiState.userId
    }

    /**
     * Every call maps all partnerContents into card states again, so the list passed to the stack
     * always reflects the current uiState.
     */
    @Composable
    fun cardStackController(): Buffer2<ApproachCardPartnerUiState> {
        return a(
            uiState.partnerContents.map { ApproachCardPartnerUiState.from(it) },
            cardStackConfig,
            ::getStateKey,
        )
    }
}
