/*
 * Holds a shared composable lambda for a dropdown menu item's content: the profile menu label
 * drawn in the jade colour.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object DropdownMenus {
    val dropdownItemContent: @Composable ButtonScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.profileMenuItemLabel),
            color = AppColors.jade,
        )
    }
}
