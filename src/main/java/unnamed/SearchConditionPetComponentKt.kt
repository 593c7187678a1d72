/*
 * Renders one full-width, clickable row for a pet search option: a leading icon-and-title block,
 * the option's current summary text and a trailing chevron. Tapping anywhere on the row passes the
 * same item back through onPageOpen. The summary text is built on each composition from the item
 * through the current context's resources.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2

@Composable
internal fun SearchConditionPetComponent(
    item: SearchOption2.MultiSelectOption.Pet,
    onPageOpen: (SearchOption2.MultiSelectOption.Pet) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable comes before padding, so the 24dp and 16dp insets also respond to taps;
    // Role.Button lets accessibility services announce the row as a button.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { onPageOpen(item) }
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        IconText(
            icon = (item.maxSelections),
            text = (item.labelRes),
        )

        Spacer(modifier = Modifier.width(12.dp))

        // The weight takes all width left after the icon block, spacers and chevron, so the
        // chevron stays at the end. With softWrap off, lines break only at explicit newlines, so
        // at most two show and wider text is cut with an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = item.toTextResource(LocalContext.current.resources).asString(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2,
            style = AppTheme.typography.body2,
        )

        Spacer(modifier = Modifier.width(12.dp))

        // The chevron is decorative, so it has no content description, and it is tinted onSurface
        // at 40% alpha.
        Icon(
            imageVector = ImageVector.vectorResource(IconResources.NAVIGATE_NEXT),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colors.onSurface.copy(alpha = 0.4f)
        )

    }


}
