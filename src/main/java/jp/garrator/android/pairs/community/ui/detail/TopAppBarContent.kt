/*
 * Draws the top app bar's overflow button and owns the menu's expanded flag. The flag is
 * remembered in drawTopAppBar, toggled by the button's click and handed to MoreMenuContent. That
 * class and DropdownMenuContent read and clear it only through this companion's public helpers, so
 * all three classes share one MutableState object.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.RowScope

class TopAppBarContent(
    private val onMenuAction: () -> Unit,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(topAppBarScope: RowScope) {
        drawTopAppBar()
    }

    companion object {
        /**
         * Gives menu content read access to the flag without touching value directly.
         */
        fun isMenuExpanded(
            menuExpanded: MutableState<Boolean>,
        ): Boolean = getMenuExpanded(menuExpanded)

        fun updateMenuExpanded(
            menuExpanded: MutableState<Boolean>,
            expanded: Boolean,
        ) {
            setMenuExpanded(menuExpanded, expanded)
        }

        private fun getMenuExpanded(
            menuExpanded: MutableState<Boolean>,
        ): Boolean = menuExpanded.value

        private fun setMenuExpanded(
            menuExpanded: MutableState<Boolean>,
            value: Boolean,
        ) {
            menuExpanded.value = value
        }

        /**
         * Flips the current value, so one tap opens a closed menu and a second tap closes it.
         */
        private fun toggleMenuExpanded(
            menuExpanded: MutableState<Boolean>,
        ) {
            setMenuExpanded(menuExpanded, !getMenuExpanded(menuExpanded))
        }
    }

    @Composable
    private fun drawTopAppBar() {
        // remember keeps the flag across recompositions; it starts false, so the menu is closed on
        // first display.
        val menuExpanded = remember { mutableStateOf(false) }

        // The button's content is MoreMenuContent, so the icon and its dropdown are composed
        // together around the same state object.
        IconButton(
            onClick = { toggleMenuExpanded(menuExpanded) },
            content = MoreMenuContent(
                menuExpanded = menuExpanded,
                onMenuAction = onMenuAction
            ),
        )
    }
}
