/*
 * Shows a horizontally scrolling row of banner images chosen by a banner UI state. While loading
 * it shows placeholder boxes, on error or empty it shows nothing, and otherwise it shows the
 * loaded banners. The section picks the branch, and the row lays out each banner as a cropped,
 * rounded, clickable async image. The row also hands its LazyListState to a display effect, which
 * watches the row's layout while the screen is resumed and reports shown banners through the
 * display callback. Both the click and display callbacks receive the banner and its position in
 * the list.
 */
package jp.garrator.android.pairs.other.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil.compose.AsyncImage
import jp.garrator.android.pairs.other.presentation.BannerState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.CoroutineScope
import unnamed.ImageFit
import coil.request.ImageRequest
import unnamed.ImmutableList
import unnamed.OtherCarouselBannerItem
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.AppColors
import unnamed.ColorPalette

/**
 * Placeholders and real banners share this size, so switching from loading to loaded keeps the
 * row's item dimensions.
 */
private val bannerSize = DpSize(188.dp, 88.dp)
private val bannerShape = RoundedCornerShape(4.dp)
private val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
private val placeholderColor = ColorPalette.pistachio
private val backgroundColor = AppColors.chartreuse

/**
 * Collection runs only between resume and pause, and any change to the state, scope, callback or
 * banner list restarts it with the new values. Layout indices must match positions in banners,
 * which holds because the row builds its items from this same list.
 */
@Composable
@NonRestartableComposable
private fun LazyListState.OnBannerDisplayEffect(
    banners: ImmutableList<OtherCarouselBannerItem>,
    onBannerDisplay: (OtherCarouselBannerItem, index: Int) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope(),
) {
    LifecycleResumeEffect(this, scope, onBannerDisplay, banners) {
        // A layout is looked at only when it changes the visible indices or whether the last of
        // them is fully visible, so scroll frames that change neither report nothing again, and
        // flatMapLatest drops the previous computation when a new layout arrives. The
        // distinctUntilChanged below drops consecutive repeated pairs, so an unchanged first
        // banner is not reported again when the visible range changes.
        val job = snapshotFlow { layoutInfo }
            .distinctUntilChangedBy { info ->
                info.visibleItemsInfo.map { item -> item.index } to
                    info.visibleItemsInfo.lastOrNull()?.let { last -> last.offset + last.size <= info.viewportEndOffset }
            }
            .flatMapLatest {
                val visibleItemsInfo = it.visibleItemsInfo
                // An empty visible list, such as before the first layout pass, reports nothing.
                if (visibleItemsInfo.isEmpty()) emptyFlow()
                else flow {
                    // The first visible banner is always reported; the rest only once the
                    // row is scrolled to its end with the last banner fully visible.
                    val from = visibleItemsInfo.first().index
                    emit(banners[from] to from)
                    // With a single visible item there are no further banners to check.
                    if (visibleItemsInfo.size == 1) return@flow

                    val last = visibleItemsInfo.last()
                    // Example: a last item at offset 600 px with size 400 px and a viewport end of
                    // 1000 px gives 1000 <= 1000, so it counts as fully visible; a size of 401 px
                    // would not.
                    val isFullyVisible = last.offset + last.size <= it.viewportEndOffset
                    if (!isFullyVisible || last.index != banners.lastIndex) return@flow

                    // Example: if indices 2 to 4 are visible and 4 is the final banner, this emits
                    // banners 3 and 4 after banner 2 has already been emitted.
                    for (index in from.inc() .. last.index) {
                        emit(banners[index] to index)
                    }
                }
            }
            .distinctUntilChanged()
            .onEach { (banner, index) -> onBannerDisplay(banner, index) }
            .launchIn(scope)

        // Cancelling on pause or disposal stops reporting while the screen is not resumed, and the
        // next resume starts a fresh collection.
        onPauseOrDispose { job.cancel() }
    }
}

@Composable
private fun OtherCarouseBannerPlaceholders(modifier: Modifier = Modifier,) {
    // Shows a fixed four boxes with the real row's padding, spacing, size and shape. It has no
    // list state, so nothing is reported or clickable.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(4) {
                Box(
                    modifier = Modifier
                        .size(bannerSize)
                        .clip(bannerShape)
                        .background(placeholderColor),
                )
            }
        },
    )
}

@Composable
private fun BannerItem(
    banner: OtherCarouselBannerItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
) {
    val context = LocalContext.current
    // The resized URL is rebuilt only when the banner's image changes, and the request only when
    // the context or the URL changes, so recomposition reuses the same request.
    val imageUrl = remember(banner.image) {
        ResizedImageUrl(banner.image, SizeSpec.ExtraSmall(), ImageFit.Default).toString()
    }
    // Because clickable comes after clip, the touch area and click indication stay within the
    // rounded shape.
    AsyncImage(
        model = remember(context, imageUrl) {
            ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .build()
        },
        contentDescription = null,
        modifier = modifier
            .size(bannerSize)
            .background(backgroundColor)
            .clip(bannerShape)
            .clickable(enabled = true, onClick = onClick),
        placeholder = placeholder,
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun OtherCarouseBannersRow(
    banners: ImmutableList<OtherCarouselBannerItem>,
    onClickBanner: (OtherCarouselBannerItem, index: Int) -> Unit,
    onBannerDisplay: (OtherCarouselBannerItem, index: Int) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // Display tracking reads the same state that is passed to the LazyRow below, so it sees this
    // row's layout.
    state.OnBannerDisplayEffect(banners, onBannerDisplay)
    // One colour painter is created once and shared by every banner as its loading placeholder.
    val placeholder = remember { ColorPainter(placeholderColor) }

    // Items are keyed by banner id, so ids must be unique within the list because LazyRow rejects
    // duplicate keys. Each click reports the index supplied by itemsIndexed.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            itemsIndexed(
                items = banners,
                key = { _, banner -> banner.id },
                itemContent = { index, banner ->
                    BannerItem(
                        banner = banner,
                        modifier = Modifier,
                        onClick = { onClickBanner(banner, index) },
                        placeholder = placeholder,
                    )
                },
            )
        },
    )
}

@Composable
@NonRestartableComposable
fun OtherCarouseBannersSection(
    uiState: BannerState,
    onClickBanner: (OtherCarouselBannerItem, index: Int) -> Unit,
    onBannerDisplay: (OtherCarouselBannerItem, index: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Error and empty states draw nothing and take no space. Only the loaded state receives the
    // caller's modifier.
    when(uiState) {
        BannerState.ErrorBannerState -> Unit
        BannerState.LoadingBannerState -> OtherCarouseBannerPlaceholders()
        BannerState.EmptyBannerState -> Unit
        is BannerState.IdealBannerState -> OtherCarouseBannersRow(
            banners = uiState.banners,
            onClickBanner = onClickBanner,
            onBannerDisplay = onBannerDisplay,
            modifier = modifier,
        )
    }
}
