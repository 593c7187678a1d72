/*
 * Holds two fixed composable lambdas that each show one status label string, so the same instances
 * are reused on every access.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object StatusLabelSingletons {
    val statusLabelFirst: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources2.statusLabelFirstText)
        )
    }

    val statusLabelSecond: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources2.statusLabelSecondText)
        )
    }
}
