/*
 * Draws a clickable pill in the accent color that shows a label string followed by a count. The
 * caller's modifier comes first, then the 8dp rounded clip, then clickable, so the click ripple is
 * also cut to the rounded shape. Content color comes from onAccent, so both texts pick it up
 * without setting a color themselves.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun MatchCountLabel(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        color = ColorPalette.indigo,
        contentColor = ColorPalette.white,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight with fill = false lets the label shrink and end in an ellipsis on its
            // single line when the row is narrow, while the count after it keeps its full width;
            // for example, a count of 12 stays readable even when the label gets cut.
            Text(
                text = stringResource(R.string.real_mind_match_count_label),
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                minLines = 1,
                style = AppTheme.typography.captionBold,
            )
            Text(
                text = count.toString(),
                maxLines = 1,
                minLines = 1,
                style = AppTheme.typography.caption,
            )
        }
    }
}
