/*
 * Shows the subscription banner on the Other screen. The public overload collects the view model's
 * banner state and hands it to a private stateless overload, which draws the banner only when that
 * state holds a model.
 */
package jp.garrator.android.pairs.other.presentation.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.other.presentation.OtherViewModel
import unnamed.SubscriptionBannerUiState

/**
 * 課金バナーセクション（Composable）
 *
 * @param viewModel OtherViewModel
 * @param modifier Modifier
 */
@Composable
fun OtherSubscriptionBannerSection(
    viewModel: OtherViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below started, so the banner stops recomposing
    // while the screen is hidden.
    val subscriptionBannerUiState by viewModel.subscriptionBannerUiState.collectAsStateWithLifecycle()
    OtherSubscriptionBannerSection(
        uiState = subscriptionBannerUiState,
        modifier = modifier
    )
}

@Composable
private fun OtherSubscriptionBannerSection(
    uiState: SubscriptionBannerUiState,
    modifier: Modifier = Modifier,
) {
    // A null model draws nothing at all, so no padding gap is left; the click handler comes from
    // the state, not from the model.
    uiState.uiModel?.let { bannerUiModel ->
        OtherSubscriptionBanner(
            type = bannerUiModel.type,
            modifier = modifier
                .padding(horizontal = getSectionSpacing())
                .padding(bottom = 24.dp),
            images = bannerUiModel.partnersImagesUiModel,
            onTypeChange = uiState.onClick,
        )
    }
}
