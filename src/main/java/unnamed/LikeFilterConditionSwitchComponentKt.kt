/*
 * Renders one apply-status filter condition as a text row with a switch, and reports every change
 * through onItemUpdate as a copy built by withChecked. A row tap flips the current isChecked
 * value, while the switch passes its own new value. Both paths fire a long-press haptic after the
 * update.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterCondition

@Composable
fun LikeFilterConditionSwitchComponent(
    item: LikeFilterCondition.ApplyStatusBase,
    onItemUpdate: (LikeFilterCondition.ApplyStatusBase) -> Unit,
    modifier: Modifier = Modifier,
) {
    val haptic = LocalHapticFeedback.current
    // The whole row toggles the switch only while the condition can be changed.
    val actionModifier = if (item.isEligible && item.isEnabled) {
        Modifier.clickable(
            onClick = {
                onItemUpdate(item.withChecked(!item.isChecked))
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            },
        )
    } else {
        Modifier
    }

    // Padding comes after the click modifier, so the padded area is part of the tap target. The
    // switch callback stays wired even when the row is not clickable, and the switch's enabled
    // state comes from isEligible alone.
    LikeFilterConditionLayout(
        text = item,
        modifier = modifier
            .then(actionModifier)
            .padding(vertical = 12.dp, horizontal = 24.dp),
        style = {
            LikeFilterConditionSwitch(
                isEnabled = item.isEligible,
                isSubtext = item.isEnabled,
                isChecked = item.isChecked,
                onCheckedChange = { checked ->
                    onItemUpdate(item.withChecked(checked))
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                },
            )
        },
    )
}
