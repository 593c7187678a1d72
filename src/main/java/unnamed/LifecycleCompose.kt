/*
 * Exposes a Lifecycle's current state as Compose state by collecting its currentStateFlow, so
 * readers recompose whenever the lifecycle state changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle

@Composable
fun Lifecycle.currentStateAsState(): ComposeState<Lifecycle.State> =
    this.currentStateFlow.collectAsState()
