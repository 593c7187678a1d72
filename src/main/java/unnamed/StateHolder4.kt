/*
 * Lets a Compose modifier element carry screen state within a modifier chain.
 */
package unnamed

import androidx.compose.ui.Modifier

interface StateHolder4: Modifier.Element {
    val state: ScreenState
}
