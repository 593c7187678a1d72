/*
 * Shows a centered placeholder with an optional icon, title, subtitle and custom slot, drawing
 * each part only when its argument is non-null. Parts are stacked in a column with 8dp spacing,
 * and the column is centered vertically in the outer Box. It has 24dp side padding and scrolls
 * vertically, so tall content still fits in small areas. Title and subtitle use the theme's
 * content text color and are center-aligned.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
public fun EmptyContent(
    modifier: Modifier = Modifier,
    icon: IconPainter? = null,
    title: String? = null,
    subtitle: String? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // With spacedBy and CenterVertically, the stacked parts are centered as a group rather
        // than spread apart.
        Column(
            verticalArrangement = Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState())
        ) {
            if (icon != null) {
                // Drawn with ColorPalette.iconTint() and 72.dp. Its 12dp bottom padding adds to
                // the 8dp spacing, which leaves a 20dp gap before the title.
                TintedIcon(
                    icon,
                    Modifier.padding(bottom = 12.dp),
                    ColorPalette.iconTint(),
                    72.dp
                )
            }
            if (title != null) {
                Text(
                    text = title,
                    style = AppTheme.typography.titleMedium.copy(
                        color = AppTheme.colors.contentText,
                        textAlign = TextAlign.Center
                    )
                )
            }
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = AppTheme.typography.bodyMedium.copy(
                        color = AppTheme.colors.contentText,
                        textAlign = TextAlign.Center
                    )
                )
            }
            if (content != null) {
                // The slot gets its own centered column with 12dp top padding, which adds to the
                // 8dp spacing for a 20dp gap.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(top = 12.dp)
                ) {
                    content()
                }
            }
        }
    }
}
