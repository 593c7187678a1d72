/*
 * Renders one single-choice search condition as a titled block of outlined buttons. The header row
 * shows the item's label and, only when item.isMaleWithAvailable is true, an extra primary-colored
 * caption. Below a 12dp gap, a FlowRow wraps one button per entry in item.selections. A tap passes
 * the item returned by item.select to onItemUpdate and then fires a long-press haptic. The
 * composable keeps no state of its own, so a new selection shows only once the caller passes the
 * updated item back in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import com.google.accompanist.flowlayout.FlowRow
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import androidx.compose.ui.unit.dp

@Composable
internal fun SearchConditionSingleComponent(
    item: SearchOption2.GenderedSelectOption,
    onItemUpdate: (SearchOption2) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp, horizontal = 24.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(stringResource(item.labelRes), style = MaterialTheme.typography.subtitle1)
            if (item.isMaleWithAvailable) Text(
                text = stringResource(StringIds.io),
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.caption
            )
        }
        Spacer(Modifier.height(12.dp))
        FlowRow(mainAxisSpacing = 4.dp) {
            // The haptic handle is read here during composition because a CompositionLocal cannot
            // be read inside the onClick lambda.
            val haptic = LocalHapticFeedback.current
            item.selections.forEach {
                // Each button is enabled by its selection's isEnabled flag and drawn as selected
                // when item.toggle returns true.
                SearchConditionOutlinedButton(
                    onClick = {
                        onItemUpdate(item.select(it))
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    },
                    text = it.label,
                    enabled = it.isPriority,
                    selected = item.isSelected(it),
                )
            }
        }
    }
}
