/*
 * Keeps composable lambdas in one object so they are allocated once: an empty one, a text label
 * for a button, and one that stacks a selected and an unselected LikeFilterHeader. These sit in a
 * top-aligned column with a divider between them, and each has its own private click handler.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object LikeFilterHeaderSingletons {
  val emptyLambda: @Composable () -> Unit = {}

  val textButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = string(LikeFilterStrings.textButtonLabel),
    )
  }

  val dividerLambda: @Composable () -> Unit = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      LikeFilterHeader(
        isSelected = true,
        onClick = ::noopFirst,
      )
      HorizontalDivider()
      LikeFilterHeader(
        isSelected = false,
        onClick = ::noopSecond,
      )
    }
  }

  private fun noopFirst() {}

  private fun noopSecond() {}
}
