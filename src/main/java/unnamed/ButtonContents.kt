/*
 * Prebuilt contents of the visitor grid's message and thanks buttons (VisitorApproachButtons): the action's 24dp
 * icon, in the button's content colour.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ButtonContents {
    fun message(): @Composable RowScope.() -> Unit = icon(IconResources.message)

    fun thanks(): @Composable RowScope.() -> Unit = icon(IconResources.thanks)

    private fun icon(id: Int): @Composable RowScope.() -> Unit = {
        Icon(painterResource(id), contentDescription = null, modifier = Modifier.size(24.dp))
    }
}
