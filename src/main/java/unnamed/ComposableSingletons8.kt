/*
 * Holds reusable composable lambdas: a button body that shows a text label followed by a tinted
 * 18dp icon, and sample content that places a no-op SkipListButton inside a Surface.
 * surfaceSampleContent passes buttonSampleContent as the Surface body instead of building its own
 * button.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ComposableSingletons8 {
    @JvmField
    val primaryButtonContent: @Composable (RowScope) -> Unit = {
        Text(
            text = StringResources3.b(StringIds.eb),
            style = AppTheme.typography.labelLargeStrong,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painterResource(IconResources.z),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp),
            tint = LocalContentColor.current
        )
    }
    @JvmField
    val buttonSampleContent: @Composable () -> Unit = {
        SkipListButton(onClick = {})
    }

    @JvmField
    val surfaceSampleContent: @Composable () -> Unit = {
        Surface(content = buttonSampleContent)
    }
}
