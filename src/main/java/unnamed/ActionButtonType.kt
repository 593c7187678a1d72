/*
 * The area-spot sheet's header button (ShotDateAreaSpotScreen): on to the spots (Next) or save (Submit), with its word,
 * and enabled while a choice is made.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

enum class ActionButtonType(val label: Int) {
    Next(R.string.common_next),
    Submit(R.string.shot_date_common_submit),
}

@Composable
fun ActionButton(onClick: () -> Unit, enabled: Boolean, type: ActionButtonType, modifier: Modifier = Modifier) {
    PrimaryButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(stringResource(type.label)) }
}
