/*
 * Renders one lazy-list row with a SecondaryButton labelled ButtonLabel.commitMembership, padded
 * by 10 dp above and 20 dp below; onClick from the constructor is passed straight to the button.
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

internal class TopPageButtonSlotU(private val onClick: () -> Unit) {
  @Composable
  fun render(item: LazyItemScope) = with(item) {
    // fillMaxWidth lets the centring below span the whole item; a Column that wrapped its content
    // would leave nothing to centre within.
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Spacer(modifier = Modifier.height(10.dp))

      // align comes from the Column's scope and overrides the Column's Alignment.Start for this
      // child alone.
      SecondaryButton(
        onClick = onClick,
        modifier = Modifier.align(Alignment.CenterHorizontally),
        colors = SecondaryButtonDefaults.colors(),
        label = ButtonLabel.commitMembership,
      )

      Spacer(modifier = Modifier.height(20.dp))
    }
  }
}
