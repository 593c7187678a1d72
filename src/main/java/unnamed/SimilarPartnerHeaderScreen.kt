/*
 * Draws a header card with only its top corners rounded, filled tangerine for premium users and
 * with the theme surface color otherwise. Inside, a column centered horizontally shows a premium
 * label only when isPremium is true. The title text always follows, stretched to the full width.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun HeaderScreen(
    isPremium: Boolean,
    modifier: Modifier = Modifier
) = Surface(
    modifier = modifier,
    shape = RoundedCornerShape(32.dp, 32.dp),
    color = if (isPremium) ColorPalette.orange100 else AppTheme.colors.surface
) {
    Column(
        modifier = Modifier
            .padding(start = 40.dp, top = 32.dp, end = 40.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isPremium) {
            // The 4dp bottom padding keeps the label off the title placed directly under it.
            PremiumLabel(Modifier.padding(bottom = 4.dp))
        }
        Text(
            text = stringResource(StringIds.similarPartnerHeaderTitle),
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.titleMedium
        )
    }
}
