/*
 * Renders the overflow icon and the dropdown anchored to it. Whether the dropdown is shown comes
 * from the MutableState created in TopAppBarContent. Dismissing it writes false back through
 * TopAppBarContent.updateMenuExpanded. The menu's item comes from DropdownMenuContent, which
 * receives the same state, so selecting the item also closes the menu.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import unnamed.IconPainter
import unnamed.IconResources
import unnamed.ThemeColors
import unnamed.painterResource

class MoreMenuContent(
    private val menuExpanded: MutableState<Boolean>,
    private val onMenuAction: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        drawMoreMenu()
    }

    companion object {

        /**
         * Dismissal only ever sets false; opening happens solely through the toggle in
         * TopAppBarContent.
         */
        private fun closeMenu(
            menuExpanded: MutableState<Boolean>,
        ) {
            TopAppBarContent.updateMenuExpanded(menuExpanded, expanded = false)
        }
    }

    @Composable
    private fun drawMoreMenu() {
        Icon(
            painter = painterResource(
                imageResId = IconPainter.moreVert,
                drawableResId = IconResources.moreVert,
            ),
            contentDescription = "More items for my tag",
        )

        // Reading the state's value during composition makes this recompose when the flag changes,
        // so a toggle shows or hides the dropdown.
        val isMenuExpanded =
            TopAppBarContent.isMenuExpanded(menuExpanded)

        DropdownMenu(
            expanded = isMenuExpanded,
            onDismissRequest = { closeMenu(menuExpanded) },
            modifier = Modifier.background(ThemeColors.colors.background),
            content = DropdownMenuContent(
                onMenuAction = onMenuAction,
                menuExpanded = menuExpanded
            ),
        )
    }
}
