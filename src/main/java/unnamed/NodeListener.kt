/*
 * Modifier element that accepts AnimationJob listeners.
 */
package unnamed

import androidx.compose.ui.Modifier

public interface NodeListener : Modifier.Element {

    public fun addListener(listener: AnimationJob)
}
