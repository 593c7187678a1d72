/*
 * Renders the label of one dropdown entry, picking the string resource that matches the
 * MessageMenu value.
 */
package unnamed

import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import jp.garrator.android.pairs.message.presentation.top.ui.MessageMenu

@Composable
internal fun MenuMessageItemContent(menu: MessageMenu) {
    // With no else branch, a new MessageMenu case stops this from compiling until it gets a label.
    val text = when (menu) {
        MessageMenu.HideInactiveUser -> stringResource(R.string.message_menu_hide_inactive_users)
        MessageMenu.ShowInactiveUser -> stringResource(R.string.message_menu_show_inactive_users)
    }

    Text(
        text = text,
        color = LocalContentColor.current
    )
}
