/*
 * Supplies a row-scoped composable that shows the primary button label, looked up from string
 * resources at composition time.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val PrimaryButtonTextLambda: @Composable RowScope.() -> Unit = {
    val label = stringResource(StringIds.mosaicPrimaryButtonLabel)
    Text(text = label)
}
