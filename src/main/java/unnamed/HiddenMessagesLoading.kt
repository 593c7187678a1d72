/*
 * Shows the shared Loading indicator, passing the caller's modifier extended with i(48.dp).
 */
package unnamed

import androidx.compose.foundation.layout.height as i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.v3.Loading

@Composable
fun HiddenMessagesLoading(
    modifier: Modifier = Modifier,
) {
    Loading(
        modifier.i(48.dp),
    )
}
