/*
 * Holds composable lambdas for a premium label: a padded row with an icon and text, a padded
 * PremiumLabel, and that label inside a Surface.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PremiumLabelComposables {
    /**
     * The icon is 12 by 16 dp with no content description and sits 2 dp from the text, all inside
     * 8 dp horizontal and 4 dp vertical padding.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = ColorDefaults.painter(IconPainter.label, IconResources.premium),
                contentDescription = null,
                modifier = Modifier.size(width = 12.dp, height = 16.dp)
            )
            Text(
                text = StringResources3.text(StringResources2.premiumLabel),
                style = AppTheme.typography.label
            )
        }
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = {
        PremiumLabel(Modifier.padding(16.dp))
    }

    /**
     * Reads lambda_2 each time it runs, so reassigning that mutable field changes what this
     * Surface shows.
     */
    @JvmField
    var lambda_3: @Composable () -> Unit = {
        Surface(content = lambda_2)
    }
}
