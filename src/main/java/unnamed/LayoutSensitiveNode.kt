/*
 * A Compose modifier element that can be attached to an Executor2.
 */
package unnamed

import androidx.compose.ui.Modifier

interface LayoutSensitiveNode : Modifier.Element {
    fun attachTo(executor: Executor2)
}
