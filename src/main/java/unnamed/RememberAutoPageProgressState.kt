/*
 * Remembers an AutoPageProgressState on the composition's lifecycle owner and scope, starting at
 * page 0, with one maximum dwell for every page.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import jp.garrator.android.pairs.core.ui.compose.state.AutoPageProgressState

@Composable
fun rememberAutoPageProgressState(minDwellMillis: Long, maxDwellMillis: Long): AutoPageProgressState {
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    return remember(lifecycleOwner) {
        AutoPageProgressState(lifecycleOwner, coroutineScope, minDwellMillis, maxDwellMillis, maxDwellMillis, 0)
    }
}
