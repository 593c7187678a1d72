/*
 * The theme's spacings as the screens read them (AppSpacing.current): the padding inside a button, as the medium
 * button's (ButtonDefaults.sizeMedium).
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object AppSpacing {
    val current: Spacing
        @Composable get() = Spacing()

    data class Spacing(val buttonContentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 10.dp))
}
