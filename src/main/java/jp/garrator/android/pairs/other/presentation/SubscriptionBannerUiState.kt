/*
 * Describes the subscription banner as either still loading or ready with an
 * OtherProfileSectionUiModel to render; only the success case carries data, and its equality
 * compares that model.
 */
package jp.garrator.android.pairs.other.presentation

import unnamed.OtherProfileSectionUiModel

sealed interface SubscriptionBannerUiState {
    // Singleton state compares by type and uses a fixed hash.
    object SubscriptionLoadingState : SubscriptionBannerUiState {
        override fun equals(other: Any?): Boolean = this === other || other is SubscriptionLoadingState
        override fun hashCode(): Int = 296018480
        override fun toString(): String = "Loading"
    }

    data class SubscriptionSuccessState(
        val uiModel: OtherProfileSectionUiModel,
    ) : SubscriptionBannerUiState {
        override fun toString(): String = "Success(uiModel=$uiModel)"
    }
}
