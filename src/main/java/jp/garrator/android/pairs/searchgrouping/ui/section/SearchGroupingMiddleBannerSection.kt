/*
 * Renders a promotional banner image as a rounded card that reports itself as displayed and
 * forwards taps as events. Both events go out through onUiAction with the same banner. The card's
 * width is derived from the screen width less 24dp padding on each side, scaled by the banner's
 * width and height ratios.
 */
package jp.garrator.android.pairs.searchgrouping.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import kotlinx.coroutines.launch
import unnamed.AppColors
import unnamed.MiddleBanner
import unnamed.OnLifecycleEvent

@Composable
internal fun SearchGroupingMiddleBannerSection(
    banner: MiddleBanner,
    onUiAction: (SearchGroupingEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val contentPadding = 24.dp * 2
    val assetSize = screenWidth - contentPadding
    val widthRatio = banner.info.widthRatio * assetSize
    // For example, on a 360dp-wide screen assetSize is 312dp, and a 3:2 ratio gives 312 × 3 / 2 =
    // 468dp.
    val width = widthRatio / banner.info.heightRatio

    val context = LocalContext.current
    val imageUrl = remember(banner.info.imageUrl) { banner.info.imageUrl }
    // The Coil request is remembered with the context and image URL as its keys, so it is built
    // once per context and URL and cross-fades the image in when it loads.
    val imageRequest = remember(context, imageUrl) {
        ImageRequest.Builder(context = context).run {
            crossfade(true)
            data(data = imageUrl)
            build()
        }
    }

    // Reports the banner as displayed each time the screen resumes.
    OnLifecycleEvent { owner, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // The event is sent from a coroutine in the resumed owner's lifecycle scope rather
            // than directly inside the observer callback.
            owner.lifecycleScope.launch {
                onUiAction(SearchGroupingEvent.DisplayMiddleBanner(banner))
            }
        }
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .width(width + (16.dp * 2))
            .clip(RoundedCornerShape(16.dp))
            .padding(24.dp),
        shape = RoundedCornerShape(16.dp),
    ) {
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .clickable(role = Role.Button) {
                    // A tap on the image, not the padded surface around it, sends the open event
                    // for this banner.
                    onUiAction(SearchGroupingEvent.OpenMiddleBanner(banner))
                }
                .background(color = AppColors.imageBackground),
        )
    }
}
