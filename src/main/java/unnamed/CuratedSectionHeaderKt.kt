/*
 * Lays out a horizontally centred column with optional caller content on top and a help element
 * below it. The help element is built from the title text and calls onClickHelp when tapped.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton

@Composable
fun SearchGroupingCuratedSectionHeader(title: String, onClickHelp: () -> Unit, modifier: Modifier = Modifier, content: (@Composable () -> Unit)? = null) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // When content is null, nothing is drawn here, so the title with its help button is the only child.
        content?.invoke()
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, style = AppTheme.typography.titleMedium, modifier = Modifier.weight(1f, fill = false))
            TextButton(onClick = onClickHelp) { Text(text = "?") }
        }
    }
}
