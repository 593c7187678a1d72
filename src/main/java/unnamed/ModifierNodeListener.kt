/*
 * Modifier element that also receives onModifierEvent calls carrying an ActionListener.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierNodeListener : Modifier.Element {
    fun onModifierEvent(event: ActionListener)
}
