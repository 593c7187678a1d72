/*
 * Holds one composable that draws a one-line notice: a fixed-size icon, a gap, then a centered
 * message, in a row padded 24 dp on each side with its children centered vertically. The lambda is
 * created once with the object, so every caller reuses the same instance.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Composable lambda used by the user violation complete screen.
 */
object ViolationCompleteSingletons {

    val contentLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both sizes are plain Ints turned into dp where they are used, so the icon is 20 by
            // 20 dp and sits 12 dp from the text.
            val imageSpacing = 12
            val imageSize = 20
            val imageResId = IconResources.violationCompleteIcon
            Image(
                painter = painterResource(imageResId),
                contentDescription = null,
                modifier = Modifier.size(width = imageSize.dp, height = imageSize.dp),
            )
            Spacer(modifier = Modifier.width(imageSpacing.dp))
            Text(
                text = stringResource(StringResources2.violationCompleteMessage),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
    }
}
