/*
 * The snackbar that the committed-option photo sheet shows (the denied camera permission): the message and its action,
 * kept the given distance above the bottom.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun CPSnackBar(snackBarData: SnackbarData, paddingBottom: Dp, modifier: Modifier = Modifier) =
    Snackbar(snackbarData = snackBarData, modifier = modifier.padding(bottom = paddingBottom))
