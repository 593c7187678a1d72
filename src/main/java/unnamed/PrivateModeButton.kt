/*
 * The boost visitor screen's private mode button: a full-width button with its label, which runs
 * the caller's action (the screen opens the user's page for its paid options).
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun PrivateModeButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Text(stringResource(R.string.boost_visitor_private_mode_button))
    }
}
