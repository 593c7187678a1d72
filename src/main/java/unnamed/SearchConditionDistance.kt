/*
 * Renders a distance search condition. A clickable row holds an icon, a label and a switch that
 * turn the condition on or off. Below it, a slider with a text readout sets the distance. Dragging
 * the slider updates only a local copy of the item, with a haptic tick for each accepted step.
 * That copy goes to onItemUpdate when dragging ends. Toggling through the row or the switch
 * reports an updated item at once, with a haptic pulse.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Slider
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2
import kotlin.math.roundToInt

@Composable
internal fun SearchConditionDistance(
    item: SearchOption2.Distance,
    onItemUpdate: (SearchOption2) -> Unit,
    modifier: Modifier = Modifier,
) {
    val haptic = LocalHapticFeedback.current

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .clickable {
                    // Clicking anywhere in the row flips the current enabled flag, like pressing
                    // the switch.
                    toggleSelection(onItemUpdate, item, haptic)
                }
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IconText(
                icon = item.hintRes,
                text = item.labelRes,
            )
            Switch(
                checked = item.isEnabled,
                onCheckedChange = { onSwitchChange(onItemUpdate, item, haptic, it) },
            )
        }

        // Local copy of the item that follows the slider while it is dragged
        var state by remember(item) { mutableStateOf(item) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(StringResources.In),
                modifier = Modifier.alpha(if (item.isEnabled) 1.0f else 0.3f),
                style = AppTypography.typography.body
            )

            // Shows the local copy, so the readout follows the slider before the change is
            // committed. The copy is reset whenever a different item is passed in.
            Text(
                text = state.selectedLabel,
                modifier = Modifier.alpha(if (item.isEnabled) 1.0f else 0.3f),
                style = AppTypography.typography.body
            )
        }

        // Values are rounded to whole distances, so 12.6 becomes 13. If canSelect rejects a value,
        // the state and haptics stay unchanged, so the thumb stays where it was.
        Slider(
            value = state.selectedIndex.toFloat(),
            onValueChange = {
                val distance = it.roundToInt()
                if (state.differsFromIndex(distance)) {
                    state = state.selectIndex(distance)
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            enabled = item.isEnabled,
            valueRange = item.sliderRange,
            onValueChangeFinished = {
                onItemUpdate(state)
            },
        )
    }
}

/**
 * Row click handler that reports the item with its enabled flag inverted.
 */
private fun toggleSelection(
    onItemUpdate: (SearchOption2) -> Unit,
    item: SearchOption2.Distance,
    haptic: HapticFeedback,
) {
    onItemUpdate(item.withEnabled(!item.isEnabled))
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
}

/**
 * Switch handler that reports the item with the flag set to the switch's new value rather than
 * inverting it.
 */
private fun onSwitchChange(
    onItemUpdate: (SearchOption2) -> Unit,
    item: SearchOption2.Distance,
    haptic: HapticFeedback,
    checked: Boolean,
) {
    onItemUpdate(item.withEnabled(checked))
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
}
