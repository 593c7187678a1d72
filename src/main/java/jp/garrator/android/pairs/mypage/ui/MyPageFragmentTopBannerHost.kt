/*
 * Shows one in-app communicator banner from a top-banner state in the V3 theme. It animates in or
 * out depending on whether a banner is present, and the state's click and impression callbacks are
 * passed straight to the banner.
 */
package jp.garrator.android.pairs.mypage.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import unnamed.InAppCommunicatorSingleBanner
import unnamed.PairsThemeV3
import unnamed.ImageBannerUiModel

internal class MyPageFragmentTopBannerHost(
    val topBanner: MyPageViewModel.TopBannerUiState
) {
    @Composable
    fun Content() {
        PairsThemeV3 {
            AnimatedVisibility(
                visible = topBanner.banner != null,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                // The null check is repeated so that, while the exit animation runs after banner
                // becomes null, nothing is drawn.
                topBanner.banner?.let {
                    InAppCommunicatorSingleBanner(
                        banner = ImageBannerUiModel(it.id, it.image.url, it.image.width, it.image.height, it.url.isNotEmpty()),
                        onClick = topBanner.onClicked,
                        onDisplay = topBanner.onDisplayed
                    )
                }
            }
        }
    }
}
