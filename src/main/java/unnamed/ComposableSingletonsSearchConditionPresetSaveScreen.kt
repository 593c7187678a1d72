/*
 * Holds fixed composable lambdas so Compose can reuse the same instances instead of building new
 * ones each time: an icon, the body of a text button's row, and a preview that draws the preset
 * save screen with sample state and no-op callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.searchcondition.ui.preset.save.SearchConditionPresetSaveScreen

internal object ComposableSingletonsSearchConditionPresetSaveScreen {

  val iconContent: @Composable () -> Unit = {
    Icon(painterResource(DrawableResources.saveScreenIcon), null)
  }

  val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(StringResources.saveScreenButtonText))
  }

  val previewContent: @Composable () -> Unit = {
    SearchConditionPresetSaveScreen(
      SearchPresetSaveState("hello", 3, false, true),
      {},
      {},
      {},
    )
  }
}
