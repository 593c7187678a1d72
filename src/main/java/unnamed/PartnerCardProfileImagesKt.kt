/*
 * Shows a row of profile images in a pager that only code can move, and builds the controller that
 * drives it. rememberPartnerCardProfileImagesController creates the pager state, overscroll effect
 * and coroutine scope and wraps them in one controller. It also tracks whether the lifecycle is
 * resumed, and gives haptic feedback when the current page changes. PartnerCardProfileImages reads
 * the pager state and overscroll effect from that controller. Pages are keyed by image id and
 * resolved to resized image URLs for the requested size.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.lifecycle.compose.LifecycleResumeEffect
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.partner.compose.card.image.PartnerCardProfileImagesController

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PartnerCardProfileImages(
    controller: PartnerCardProfileImagesController,
    imageUris: xm1<ImageType>,
    modifier: Modifier = Modifier,
    size: SizeSpec = SizeSpec.Large(),
) {
    val pagerState = controller.pagerState
    // User swipes are disabled, so the page changes only through the controller's pager state;
    // three pages on each side of the visible one stay composed so their images load ahead.
    HorizontalPager(
        state = pagerState,
        modifier = modifier.overscroll(controller.overscrollEffect),
        beyondViewportPageCount = 3,
        userScrollEnabled = false,
        key = { imageUris[it].id },
    ) { page ->
        val imgUrl = remember(page, imageUris, size) {
            // If the page index is outside imageUris or its url is null, this falls back to a
            // ResizedImageUrl built from an empty string instead of throwing.
            imageUris.getOrNull(index = page)?.url?.let { ResizedImageUrl(it, size = size) }
                ?: ResizedImageUrl("")
        }
        ProfileImage(
            cdnImageUri = imgUrl,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun rememberPartnerCardProfileImagesController(
    pageCount: Int,
    initialPage: Int,
): PartnerCardProfileImagesController {
    val overscrollEffect = ScrollableDefaults.overscrollEffect()
    val coroutineScope = rememberCoroutineScope()
    val hapticFeedback = LocalHapticFeedback.current
    val isInitialized = remember { mutableStateOf(false) }
    val isResumed = remember { mutableStateOf(false) }
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })
    // Sets isResumed on each resume; the returned ResumeEffectDisposable clears it again on pause
    // or dispose.
    LifecycleResumeEffect(Unit) {
        isResumed.value = true
        ResumeEffectDisposable(this, isResumed)
    }
    // Gives haptic feedback on page changes while resumed; the first run only marks the effect as initialized
    DisposableEffect(pagerState.currentPage) {
        // isInitialized is still false on the first run, so showing the initial page gives no
        // feedback. Page changes while paused are also silent.
        if (isResumed.value && isInitialized.value) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        isInitialized.value = true
        EmptyDisposable2()
    }
    // Created once and kept across recompositions; its parts are remembered too, so the controller
    // holds the same pager state and scope.
    return remember {
        PartnerCardProfileImagesController(pagerState, overscrollEffect, coroutineScope)
    }
}
