/*
 * The photo editor's Compose part, written from its caller: the top banner, shown while the view
 * model has one (its picture at its own aspect ratio, tappable when it has a link); it reports
 * itself displayed once per banner.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import unnamed.RemoteImage

@Composable
internal fun MyPageEditPhotoContent(topBannerUiState: MyPageEditPhotoViewModel.TopBannerUiState) {
    val banner = topBannerUiState.banner ?: return
    LaunchedEffect(banner.id) { topBannerUiState.onDisplayed() }
    RemoteImage(
        image = banner.url,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(if (banner.width > 0 && banner.height > 0) banner.width.toFloat() / banner.height else 1f)
            .clickable(enabled = banner.clickable) { topBannerUiState.onClicked() },
    )
}
