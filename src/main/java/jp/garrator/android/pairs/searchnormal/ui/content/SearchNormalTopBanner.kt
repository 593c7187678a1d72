/*
 * The header row of the normal search grid: the top banners as a swipeable carousel of images
 * (each tap sends OnClickTopBannerItem and each page shown OnDisplayTopBannerItem, with its
 * position), or an empty spacer when there are none. Written plainly from SearchNormalIdealContent.
 */
package jp.garrator.android.pairs.searchnormal.ui.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState

@Composable
internal fun TopBanner(
    state: SearchNormalUiState.TopBannerState.TopBannerInitialized,
    onUiAction: (SearchNormalUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val pagerState = rememberPagerState { state.imageUrls.size }
    HorizontalPager(state = pagerState, modifier = modifier.fillMaxWidth()) { page ->
        AsyncImage(
            model = state.imageUrls[page],
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f)
                .clickable { onUiAction(SearchNormalUiAction.OnClickTopBannerItem(page)) },
        )
    }
    LaunchedEffect(pagerState.currentPage) {
        onUiAction(SearchNormalUiAction.OnDisplayTopBannerItem(pagerState.currentPage))
    }
}

@Composable
internal fun EmptyTopBanner(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(0.dp))
}
