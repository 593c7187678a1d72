/*
 * Holds the state of the screen for likes from partners as a single UiState: loading, empty with a
 * filter condition, a list of partners, or failed; createDefault starts in Loading.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.MessageBalloonAnimation

data class LikeFromPartnerStoreState(
    val uiState: UiState,
) {
    sealed class UiState {
        object Loading : UiState()
        data class Empty(val emptyState: LikeFilterCondition) : UiState()
        data class Ideal(val partners: List<Partner>) : UiState()
        object Failed : UiState()
    }

    /**
     * Pairs a partner id with the balloon animation shown for it.
     */
    data class Partner(
        val id: String,
        val messageBalloonAnimation: MessageBalloonAnimation,
    )

    companion object {
        fun createDefault(): LikeFromPartnerStoreState = LikeFromPartnerStoreState(
            uiState = UiState.Loading,
        )
    }
}
