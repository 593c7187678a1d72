/*
 * Shows banners in a horizontal pager that seems endless: a large page range is mapped onto the
 * item list, the pager starts near its middle, and it advances every five seconds unless the user
 * is touching or dragging it. A collector on the pager's interaction source sets a shared
 * scrolling flag, and the auto-scroll loop reads that flag on each tick. Each time a page settles
 * while the screen is resumed, the mapped item index goes to onDisplay, and taps send the same
 * mapped index to onClick.
 */
package jp.garrator.android.pairs.inappcom.ui.v3

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.BannerItem

/**
 * バナーを横スクロールで表示するComposable
 */
@Composable
fun InAppCommunicatorTopBanner(
    items: ImmutableList<BannerItem>,
    onClick: (index: Int) -> Unit,
    onDisplay: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    elevation: Dp = 0.dp,
) {
    // The settledPage collector is started only once, so it reads the latest onDisplay through
    // this state rather than the one from the first composition.
    val currentOnDisplay by rememberUpdatedState(onDisplay)
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()

    // バナー数に応じたページ数を計算
    val bannerSize = items.size
    // The count is a multiple of the banner count so that every item appears equally often, e.g. 3
    // banners give (10000 / 3) * 3 = 9999 pages and an initial page of 9999 / 2 - 1 = 4998.
    val pageCount = if (bannerSize == 1) 1 else (10000 / bannerSize) * bannerSize
    // 初期位置は中央付近に設定
    val initialPage = if (bannerSize == 1) 0 else (pageCount / 2 - 1)

    val pagerState = rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f,
        pageCount = { pageCount },
    )

    // Bannerがスクロールされているか
    var scrolling by remember { mutableStateOf(false) }

    // A press or drag start sets scrolling and any release, cancel or stop clears it, so the
    // auto-scroll loop skips its ticks while a finger is on the banner.
    LaunchedEffect(Unit) {
        pagerState.interactionSource.interactions.collect {
            when (it) {
                is PressInteraction.Press,
                is DragInteraction.Start -> {
                    scrolling = true
                }

                is PressInteraction.Release,
                is PressInteraction.Cancel,
                is DragInteraction.Stop,
                is DragInteraction.Cancel -> {
                    scrolling = false
                }
            }
        }
    }

    // The 24dp horizontal padding must match the 24.dp * 2 that BannerImage subtracts when it
    // works out the card height.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxWidth(),
        // 両側に少し見切れ部分を表示
        contentPadding = PaddingValues(horizontal = 24.dp),
        pageSpacing = 12.dp,
    ) { idx ->
        // ページインデックスを実際のアイテムインデックスに変換
        val actualIndex = (idx - initialPage).mod(bannerSize)
        // Indices are counted from initialPage so that initialPage shows item 0, and mod keeps
        // earlier pages non-negative, e.g. with 3 items page 4997 maps to (-1).mod(3) = 2.
        val item = items[actualIndex]

        BannerImage(
            item = item,
            shape = RoundedCornerShape(16.dp),
            elevation = elevation,
            modifier = Modifier,
            onClick = { onClick(actualIndex) },
        )
    }

    // With a single banner there is only one page, so no timer is started.
    if (bannerSize > 1) {
        // 5秒間隔で自動スクロール
        LaunchedEffect(Unit) {
            while (isActive) {
                delay(5000)
                if (scrolling.not()) {
                    pagerState.currentPage.let {
                        val nextPage = it + 1
                        // On the last page the target wraps back to initialPage, e.g. page 9998 of
                        // 9999 goes to 4998, which also shows item 0.
                        if (nextPage < pagerState.pageCount) {
                            nextPage
                        } else {
                            initialPage
                        }
                    }.let {
                        // Forward moves are animated, and the backward jump to initialPage happens
                        // at once so the pager doesn't visibly sweep across thousands of pages.
                        if (it > pagerState.currentPage) {
                            pagerState.animateScrollToPage(it)
                        } else {
                            pagerState.scrollToPage(it)
                        }
                    }
                }
            }
        }
    }

    // Lifecycleに従ってonDisplayを呼び出し
    LaunchedEffect(Unit) {
        // 表示されているページのインデックスを監視
        snapshotFlow { pagerState.settledPage }
            .collect { currentPage ->
                // 画面が表示されている場合のみonDisplayを呼び出し
                if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // 実際のアイテムインデックスを計算
                    val actualIndex = (currentPage - initialPage).mod(bannerSize)
                    // settledPage changes only when a scroll has finished, so pages passed during
                    // an animation are not reported. A page that settles while the screen is not
                    // resumed is dropped and is not sent again on resume.
                    currentOnDisplay(actualIndex)
                }
            }
    }
}

@Composable
private fun BannerImage(
    item: BannerItem,
    shape: Shape,
    elevation: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // アスペクト比を保ったまま横幅全体に表示
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val cardWidth = screenWidthDp.dp - 24.dp * 2
    // The height is cardWidth * widthRatio / heightRatio, e.g. a 360dp screen gives a 312dp card,
    // and ratios 1 and 3 give 104dp.
    val height = cardWidth * item.widthRatio / item.heightRatio

    val context = LocalContext.current
    val imageUrl = remember(item.imageUrl) { item.imageUrl }
    // The request is rebuilt only when the context or URL changes, so recomposition does not start
    // a new load.
    val imageRequest = remember(context, imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build()
    }
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        shape = shape,
        shadowElevation = elevation,
    ) {
        // Crop fills the fixed-height card, and the light gray background shows until the image
        // has loaded.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            // 画像の背景色
            modifier = Modifier.background(Color.LightGray),
            contentScale = ContentScale.Crop,
        )
    }
}
