/*
 * Renders one dropdown menu item with the shared title text. On click, it closes the menu before
 * running the caller's action.
 */
package jp.garrator.android.pairs.community.ui.detail.hopping

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import unnamed.AlertDialogLayoutScope
import unnamed.MutableValueState

internal class DropdownMenuContent(
    private val onClick: () -> Unit,
    private val menuOpen: MutableValueState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AlertDialogLayoutScope) {
        // menuOpen is set to closed first, so the menu is dismissed even if onClick starts
        // navigation.
        DropdownMenuItem(
            text = HoppingScreenComposables.titleTextLambda,
            onClick = {
                menuOpen.updateMenuOpen(open = false)
                onClick()
            }
        )
    }
}
