/*
 * Supplies the dropdown's single item, whose text comes from Composables. Tapping it closes the
 * menu and then runs the caller's action. The state is the same object held by TopAppBarContent
 * and MoreMenuContent.
 */
package jp.garrator.android.pairs.community.ui.detail

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import unnamed.AlertDialogLayoutScope

class DropdownMenuContent(
    private val onMenuAction: () -> Unit,
    private val menuExpanded: MutableState<Boolean>,
) : @Composable AlertDialogLayoutScope.() -> Unit {
    companion object {
        private fun dismissMenuAndRun(
            onMenuAction: () -> Unit,
            menuExpanded: MutableState<Boolean>,
        ) {
            // The flag is cleared before the action runs, so the menu is already marked closed
            // even if onMenuAction throws.
            TopAppBarContent.updateMenuExpanded(menuExpanded, expanded = false)
            onMenuAction()
        }
    }

    @Composable
    override fun invoke(menuScope: AlertDialogLayoutScope) {
        drawDropdownMenu()
    }

    @Composable
    private fun drawDropdownMenu() {
        val text = Composables.textContent

        // Keyed on onMenuAction so the same click lambda is reused across recompositions while the
        // action is unchanged.
        val onClick = remember(onMenuAction) {
            {
                dismissMenuAndRun(onMenuAction, menuExpanded)
            }
        }

        DropdownMenuItem(
            text = text,
            onClick = onClick,
        )
    }
}
