/*
 * Renders the single-verification screen's header: a heading and a description from string
 * resources, stacked in a column with fixed spacing.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun renderScreenTitle() {
    // The two padding calls stack: 24dp on both sides, then 34dp above and 42dp below inside that.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(top = 34.dp, bottom = 42.dp)
    ) {
        Text(
            text = stringResource(
                id = StringIds.singleVerificationTitle
            ),
            style = AppTypography.typography.heading
        )

        // Keeps 24dp between the heading and the description.
        Spacer(
            modifier = Modifier.height(24.dp)
        )

        Text(
            text = stringResource(
                id = StringIds.singleVerificationDescription
            ),
            style = AppTypography.typography.body
        )
    }
}
