/*
 * A callback object that takes a banner type and forwards it to onSubscriptionBannerClick, usable
 * wherever a (Type) -> Unit function is expected.
 */
package jp.garrator.android.pairs.other.presentation

import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerUiModel

class SubscriptionBannerClickAction(
    private val viewModel: OtherViewModel,
) : (OtherSubscriptionBannerUiModel.Type) -> Unit {
    override fun invoke(type: OtherSubscriptionBannerUiModel.Type) {
        viewModel.onSubscriptionBannerClick(type)
    }
}
