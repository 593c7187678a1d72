/*
 * Keeps Compose lambdas as values. One renders a count as an azure number inside an
 * AnimatedContent scope, and the other lays out sample appointment items in a row.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
object ComposableLambdaHolder {
    /**
     * The AnimatedContentScope receiver ties this to AnimatedContent, and the count is shown as a
     * plain decimal with no grouping.
     */
    val appointmentCountLambda: @Composable AnimatedContentScope.(Int) -> Unit = { count ->
        Text(text = "$count", color = ColorPalette.azure, style = AppTypography.styles.number)
    }

    /**
     * Pads the row by 24dp and spaces the items 24dp apart, centred vertically.
     */
    private val itemRowLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The counts 1, 10 and 9999 give items of one, two and four digits side by side.
            GroupTalkTopAppointmentsItem(count = 1, onClick = {})
            GroupTalkTopAppointmentsItem(count = 10, onClick = {})
            GroupTalkTopAppointmentsItem(count = 9999, onClick = {})
        }
    }
}
