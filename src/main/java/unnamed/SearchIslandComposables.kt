/*
 * Provides two icon composables for search, one plain and one selected. Each pairs a drawable with
 * a localized content description.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

object SearchIslandComposables {
   val searchIconLambda: @Composable RowScope.() -> Unit =
        {
            Icon(
                painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.bn_search),
            )
        }

    /**
     * This uses a different string resource from the plain icon, so the two states are described
     * differently.
     */
    val searchIconSelectedLambda: @Composable RowScope.() -> Unit =
        {
            Icon(
                painterResource(R.drawable.ic_search_selected),
                contentDescription = stringResource(R.string.rm_search_selected),
            )
        }
}
