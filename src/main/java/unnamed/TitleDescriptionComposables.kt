/*
 * Shows a title and a description stacked in a column, optionally followed by caller content in
 * the same column. The column is padded 24dp on the start, top and end sides. Its bottom padding
 * is 36dp plus the bottom inset taken from the window insets, so a 16dp inset gives 52dp.
 * Consecutive children are spaced 24dp apart and aligned to the start edge.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TitleDescriptionComposables {

    @Composable
    fun showTitleDescription(
        title: String,
        description: String,
        modifier: Modifier = Modifier,
        content: (@Composable ColumnScope.() -> Unit)? = null
    ) {
        val insets = WindowInsets.navigationBars
        // Only calculateBottomPadding is read from these values, so side and top insets never
        // change the padding.
        val paddingValues = insets.asPaddingValues()
        Column(
            modifier = modifier
                .padding(
                    start = 24.dp,
                    top = 24.dp,
                    end = 24.dp,
                    bottom = 36.dp + paddingValues.calculateBottomPadding(),
                ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)

            Text(text = description, style = MaterialTheme.typography.bodyMedium)
            // The content runs in the Column's scope after both texts, so it gets the same 24dp
            // spacing; a null content adds nothing.
            content?.invoke(this)
        }
    }
}
