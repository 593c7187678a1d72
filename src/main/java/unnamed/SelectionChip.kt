/*
 * A chip that toggles on each tap (the host evaluation's rating chips): drawn in the given colours' enabled form while
 * selected and their disabled form while not, it hands the new selection to onClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun SelectionChip(
    colors: ButtonColors,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    var selected by rememberSaveable { mutableStateOf(false) }
    Surface(
        modifier = modifier.semantics { this.selected = selected },
        shape = RoundedCornerShape(50),
        color = colors.backgroundColor(selected).value,
        contentColor = colors.contentColor(selected).value,
    ) {
        Box(
            modifier = Modifier
                .clickable {
                    selected = !selected
                    onClick(selected)
                }
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) { content() }
    }
}
