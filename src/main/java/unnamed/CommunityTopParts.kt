/*
 * The small pieces that the community top's sections are built of, written plainly from their
 * callers (CommunityScreen, the pickup, daily pickup, joined and categorized sections): a section
 * header with its trailing action icon, a section title, a row of overlapping avatars, the help
 * element above the daily pickup, the floating discover button, the create footer, a community
 * image filling its bounds, the modifiers that the carousels and the pager take, and fillToSize,
 * which pads a grid row with empty cells.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import jp.garrator.android.pairs.core.resource.TextResource

/** A section's title on the left and, when given, its action icon (see all, more) on the right. */
@Composable
fun SectionHeader(
    title: TextResource,
    modifier: Modifier = Modifier,
    trailing: ImageVector? = null,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SectionTitle(text = title, modifier = Modifier.weight(1f))
        if (trailing != null) {
            ClickableIcon(imageVector = trailing, onClick = onClick, modifier = Modifier.size(24.dp))
        }
    }
}

/** A section's title, one line. */
@Composable
fun SectionTitle(
    text: TextResource,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text.asString(),
        modifier = modifier,
        style = AppTheme.typography.titleMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Lays its children in a row, each overlapping the one before by `overlap`; `reversed` draws the
 * first child on top.
 */
@Composable
fun OverlappingRow(
    overlap: Dp,
    reversed: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val step = overlap.roundToPx()
        val width = placeables.sumOf { it.width } - step * (placeables.size - 1).coerceAtLeast(0)
        layout(width.coerceAtLeast(0), placeables.maxOfOrNull { it.height } ?: 0) {
            var x = 0
            placeables.forEachIndexed { index, placeable ->
                placeable.place(x, 0, zIndex = if (reversed) (placeables.size - index).toFloat() else index.toFloat())
                x += placeable.width - step
            }
        }
    }
}

/** A rounded chip: the icon and the text in white on `backgroundColor`; a tap calls onClick. */
@Composable
fun ResourceImage(
    resource: TextResource,
    color: IconPainter,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(color.resId), contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
        Text(text = resource.asString(), color = Color.White, style = AppTheme.typography.bodySmall)
    }
}

/** The floating discover button: a filled button with the given elevation. */
@Composable
fun TopDiscoverButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    elevation: ButtonElevation? = null,
    content: @Composable () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, elevation = elevation) {
        content()
    }
}

/** The list's last item: the button that opens the community creation. */
@Composable
fun CreateFooter(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth().padding(PaddingValues(horizontal = 24.dp, vertical = 24.dp)),
        contentAlignment = Alignment.Center,
    ) {
        OutlinedButton(onClick = onClick) {
            Text(text = stringResource(R.string.create_community))
        }
    }
}

/** A community's image filling its bounds, cropped. */
@Composable
fun BackgroundImage(
    url: String,
    modifier: Modifier = Modifier,
) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
}

/** The sections' content below their header. */
fun Modifier.sectionContent(): Modifier = fillMaxWidth()

/** A horizontal carousel of a section. */
fun Modifier.carouselStyle(): Modifier = fillMaxWidth()

/** The pickup section's pager. */
fun Modifier.pagerContainer(): Modifier = fillMaxWidth()

/** The list padded with nulls to `size` entries (a grid row's empty cells); a longer list stays as it is. */
fun <T> fillToSize(list: List<T>, size: Int): List<T?> = list + List((size - list.size).coerceAtLeast(0)) { null }
