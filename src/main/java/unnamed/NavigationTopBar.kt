/*
 * Draws a flat top app bar with an optional title and a back icon button that calls onBackClick
 * when tapped.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A null title leaves the title slot empty; any other value is passed to stringResource as a
 * string resource id.
 */
@Composable
internal fun NavigationTopBar(
    title: Int?,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.Default.ArrowBack,
) {
    // The background comes from the theme's secondary background color, and zero elevation means
    // the bar casts no shadow.
    val backgroundColor = AppTheme.colors.secondaryBackgroundColor
    TopAppBar(
        title = { title?.let { Text(text = stringResource(it)) } },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(icon, contentDescription = null)
            }
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    )
}
