/*
 * Holds one shared composable row content that shows the empty-option string in the button label
 * style.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ComposableSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(jp.garrator.android.pairs.core.main.legacy.ui.common.R.string.empty_option),
            style = AppTheme.typography.buttonLabel,
        )
    }
}
