/*
 * Holds one shared lambda showing a search-condition button label from a string resource.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object SearchConditionSingletons {
    val lambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.searchConditionTextButton))
    }
}
