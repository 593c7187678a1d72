/*
 * The single verification's in-review screen: its title and note, and the two buttons that open its two web pages
 * (their titles are the pages' titles). Each tap goes unchanged to its callback.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ReviewButtons(
    onFirstPageButtonClicked: () -> Unit,
    onSecondPageButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.single_verification_title), style = AppTypography.current.body)
        Text(text = stringResource(R.string.single_verification_description), style = AppTypography.current.body)
        PrimaryButton(onClick = onFirstPageButtonClicked, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.firstPageTitle))
        }
        TextButton(onClick = onSecondPageButtonClicked, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.secondPageTitle))
        }
    }
}
