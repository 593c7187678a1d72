/*
 * Holds a nullable banner model and a click handler that receives the banner type; by default the
 * handler does nothing.
 */
package unnamed

import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerUiModel

data class SubscriptionBannerUiState(
    val uiModel: OtherSubscriptionBannerUiModel? = null,
    val onClick: (OtherSubscriptionBannerUiModel.Type) -> Unit = {}
)
