/*
 * decorate appends a DecorationElement(true); the companion lets callers use it without
 * implementing the interface.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ModifierDecorator {
    fun Modifier.decorate(): Modifier = then(DecorationElement(true))

    companion object : ModifierDecorator
}
