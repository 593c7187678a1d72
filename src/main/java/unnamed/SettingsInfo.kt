/*
 * What the screen of likes from partners shows, read from a logged-in PartnerState: loading,
 * empty under a like filter condition, the partners with their message balloon animation, or
 * failed.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation

data class SettingsInfo(val uiState: UiState) {

    sealed class UiState {
        object Loading : UiState()
        data class Empty(val emptyState: LikeFilterCondition) : UiState()
        data class Ideal(val partners: List<Item>) : UiState()
        object Failed : UiState()
    }

    data class Item(
        val content: PartnerContent,
        val messageBalloonAnimation: MessageBalloonAnimation
    )
}
