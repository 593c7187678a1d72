/*
 * Renders one lazy-list row holding a SecondaryButton labelled ButtonLabel.identityVerification,
 * with the same layout as TopPageButtonSlotU; the constructor's onClick goes directly to the
 * button and no other state is kept.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.ButtonLabel
import unnamed.SecondaryButton
import unnamed.SecondaryButtonDefaults

internal class TopPageButtonSlotW(private val onClick: () -> Unit) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The two Spacers give 10 dp above and 20 dp below the button, making the row 30 dp taller
      // than the button itself.
      Spacer(modifier = Modifier.height(10.dp))

      // Centred by its own align, since the Column itself aligns children to the start.
      SecondaryButton(
        onClick = onClick,
        modifier = Modifier.align(Alignment.CenterHorizontally),
        colors = SecondaryButtonDefaults.colors(),
        label = ButtonLabel.identityVerification,
      )

      Spacer(modifier = Modifier.height(20.dp))
    }
  }
}
