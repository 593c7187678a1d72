/*
 * Renders the visitor top banner from UI state, passing each model's image plus the click and
 * display callbacks. It draws nothing when uiModel is null.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.inappcom.ui.v3.InAppCommunicatorTopBanner
import kotlinx.collections.immutable.toImmutableList

@Composable
fun VisitorBannerSection(
  uiState: VisitorTopBannerUiState,
  modifier: Modifier = Modifier
) {

  uiState.uiModel?.let { uiList ->
    InAppCommunicatorTopBanner(
      uiList.map {
        it.image
      }.toImmutableList(),
      uiState.onClick,
      uiState.onDisplay,
      modifier = modifier
    )
  }
}
