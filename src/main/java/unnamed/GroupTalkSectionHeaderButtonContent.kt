/*
 * Draws the group talk section header button's label from a string resource as material Text, for
 * use inside a RowScope.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("ModifierRequired", "ModifierParameter")
internal object GroupTalkSectionHeaderButtonContent {
    @Composable
    fun RowScope.drawButtonText() {
        Text(
            StringResources.stringResource(StringIds.groupTalkSectionHeaderButtonLabel)
        )
    }
}
