/*
 * Renders a 24 dp badge showing "!" in white on the berry color through TextBadge.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ExclamationMarkBadge() {
    TextBadge(
        "!",
        AppColors.white,
        AppColors.berry,
        Modifier.size(24.dp)
    )
}
