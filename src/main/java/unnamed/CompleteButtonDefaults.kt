/*
 * The complete button's padding in the group talk approach screen's top bar.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object CompleteButtonDefaults {
    val appBarContentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
}
