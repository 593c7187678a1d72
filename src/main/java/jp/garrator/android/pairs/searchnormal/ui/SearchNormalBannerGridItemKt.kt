/*
 * Draws one banner tile in the search grid: a cropped remote image over a shadowed strip,
 * clickable as a button, and reports the banner as displayed each time the lifecycle resumes.
 */
package jp.garrator.android.pairs.searchnormal.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil.compose.AsyncImage
import coil.request.ImageRequest

import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState.Section

@Composable
internal fun SearchNormalBannerGridItem(
  banner: Section.Banner,
  onClick: (Section.Banner) -> Unit,
  onDisplay: (Section.Banner) -> Unit,
  modifier: Modifier = Modifier,
  shape: Shape = RoundedCornerShape(16.dp),
) {
  // Keeps the latest callback for the resume effect.
  val currentOnDisplay by rememberUpdatedState(onDisplay)
  val currentBanner by rememberUpdatedState(banner)
  val context = LocalContext.current
  // Recomputed only when the banner URL changes, which keys the request below.
  val imageUrl = remember(banner.url) { banner.url }
  // The image request is rebuilt only when context or URL changes, so recomposition does not start
  // a new load.
  val request = remember(context, imageUrl) {
    ImageRequest.Builder(context)
      .data(imageUrl)
      .crossfade(true)
      .build()
  }
  // Clipping comes before clickable so the press ripple follows the shape; the 8dp padding after
  // it keeps the inset inside the tap area.
  Box(
    modifier
      .fillMaxHeight()
      .clip(shape)
      .clickable(role = Role.Button) { onClick(banner) }
      .padding(8.dp),
  ) {
    Box {
      // Drawn first so it sits behind the image; the horizontal inset keeps its shadow peeking out
      // only around the image's lower area.
      ShadowedSpacer(
        height = 100.dp,
        modifier = Modifier
          .fillMaxHeight()
          .align(Alignment.BottomCenter)
          .padding(horizontal = 20.dp, vertical = 4.dp),
      )
      // Height fills the parent and the aspect ratio derives the width from it; Crop fills that
      // box without distortion.
      AsyncImage(
        model = request,
        contentDescription = null,
        modifier = Modifier
          .fillMaxHeight()
          .clip(shape)
          .aspectRatio(0.7072136f)
          .drawBehind {
            // Grey fill shows behind the image before it loads or if loading fails.
            drawRect(color = Color.LightGray)
          },
        contentScale = ContentScale.Crop,
      )
    }
  }
  // Keyed on Unit, so the effect is not restarted when the banner or callback changes, but it runs
  // again on every resume; the updated-state holders supply the latest banner and onDisplay.
  LifecycleResumeEffect(Unit) {
    currentOnDisplay(currentBanner)
    NoOpDisposable(this)
  }
}

@Composable
internal fun ShadowedSpacer(
  height: Dp,
  modifier: Modifier = Modifier,
) {
  // The shadow is drawn with clip off so it can extend beyond the spacer's bounds.
  Surface(
    modifier = modifier
      .shadow(
        elevation = 16.dp,
        clip = false,
      ),
  ) {
    Spacer(modifier = Modifier.height(height))
  }
}
