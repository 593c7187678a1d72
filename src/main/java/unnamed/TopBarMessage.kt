/*
 * Draws the message screen's top app bar: a title that takes the spare width, a safety icon button
 * and an overflow menu. TopBarMessage lays out the row and passes its one menu entry to
 * MenuMessage. MenuMessage keeps the dropdown's open flag itself and reports the chosen entry
 * through onMenuClick. Callers decide what each click does; the bar's only state is whether the
 * dropdown is open.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.message.presentation.top.ui.MessageMenu

@Composable
fun TopBarMessage(
    menu: MessageMenu,
    onSafetyClick: () -> Unit,
    onMenuClick: (MessageMenu) -> Unit,
) {
    // Zero elevation keeps the bar flat against the background colour it shares with the screen.
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = AppTheme.colors.background,
        contentColor = AppTheme.colors.onBackground,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight takes all width left after the two icon buttons, pushing them to the end
            // edge.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.message_top_title),
                color = LocalContentColor.current,
                style = AppTypography.styles.title
            )

            IconButton(
                onClick = onSafetyClick,
                content = TopBarMessageComposables.safetyIconLambda,
            )

            MenuMessage(menu = menu, onMenuClick = onMenuClick)
        }
    }
}

@Composable
internal fun MenuMessage(
    menu: MessageMenu,
    modifier: Modifier = Modifier,
    onMenuClick: (MessageMenu) -> Unit,
) {
    Box(modifier = modifier) {
        // The menu starts closed, and because the flag is remembered inside this composable it
        // resets whenever the bar leaves composition.
        var expanded by remember { mutableStateOf(false) }

        IconButton(
            onClick = { expanded = true },
            content = TopBarMessageComposables.moreItemsLambda,
        )

        // onDismissRequest fires on an outside tap or back press, so clearing the flag there is
        // the only way the menu closes without a selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(AppTheme.colors.background),
        ) {
            // The dropdown holds exactly one item, built from the menu value the caller passed in.
            DropdownMenuItem(
                onClick = {
                    // Close the menu before reporting the selection
                    expanded = false
                    onMenuClick(menu)
                },
            ) {
                MenuMessageItemContent(menu)
            }
        }
    }
}
