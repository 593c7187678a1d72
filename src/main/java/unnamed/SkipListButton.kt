/*
 * Wraps `PrimaryBleachedButton` with the app's button colours and fixed content, so callers supply
 * only the click action and modifier.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SkipListButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    PrimaryBleachedButton(
        onClick = onClick,
        modifier = modifier,
        colors = AppButtonDefaults.colors,
        content = ComposableSingletons8.primaryButtonContent,
    )
}
