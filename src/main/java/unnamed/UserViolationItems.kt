/*
 * The rows of the user violation report sheet: a category row and an answer option row (a label
 * with a chevron, the whole row tappable), the line that opens the last question's options, a
 * dialog-style action row, and the sheet's top bar (a drag handle).
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A tappable row with the text at the start and a chevron at the end. */
@Composable
private fun ChevronRow(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(56.dp)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, modifier = Modifier.weight(1f), style = AppTheme.typography.body)
        Icon(
            painter = painterResource(DrawableRes.chevronRight),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
    }
}

@Composable
fun CategoryItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ChevronRow(text, onClick, modifier)

@Composable
fun OptionItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    ChevronRow(text, onClick, modifier)

/** The line above the last question's options. */
@Composable
fun UserViolationOptionEmptyItem(modifier: Modifier = Modifier) {
    Divider(modifier = modifier.padding(horizontal = 24.dp))
}

/** A full-width tappable row with one line of text, as in a dialog's list. */
@Composable
fun DialogListItem(firstText: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(56.dp)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(text = firstText, style = AppTheme.typography.body)
    }
}

object UserViolationScreenSingletons {
    /** The sheet's drag handle. */
    val topBar: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
            Spacer(
                modifier = Modifier
                    .width(40.dp)
                    .height(4.dp)
                    .background(ColorPalette.gray300, RoundedCornerShape(2.dp)),
            )
        }
    }
}
