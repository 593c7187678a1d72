/*
 * Shows a dialog fragment whose whole body is a Compose screen inside PairsTheme, using the dialog
 * theme from ThemeResources. The screen gets a title, a dismiss label and a callback that closes
 * the fragment.
 */
package jp.garrator.android.pairs.prompt.ui.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.AlertDialogLayout
import unnamed.PairsTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import unnamed.StringResources2
import unnamed.ThemeResources
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class PromptSwipeAlreadyPostedDialog : DialogScreenFragment() {
  override fun getTheme(): Int = ThemeResources.dialogTheme

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    // Disposes the composition when the view tree's lifecycle is destroyed, so it is released
    // together with the fragment's view instead of outliving it.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      PairsTheme {
        // Resolved inside the composition so it follows the current configuration, then passed as
        // the label for the action whose callback calls dismiss().
        val dismissText = stringResource(id = StringResources2.alreadyPostedDismissText)
        AlertDialogLayout(
          message = stringResource(id = StringResources2.alreadyPostedTitle),
          modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .h(),
          positive = dismissText,
          onPositive = { dismiss() },
        )
      }
    }
  }
}
