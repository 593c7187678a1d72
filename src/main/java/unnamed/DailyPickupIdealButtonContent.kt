/*
 * Draws the daily pickup ideal button's label as material3 Text from a string resource, inside a
 * RowScope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object DailyPickupIdealButtonContent {
    @Composable
    fun RowScope.drawButtonText() {
    Text(text = StringResources.stringResource(StringIds.dailyPickupIdealButtonLabel))
}
}
