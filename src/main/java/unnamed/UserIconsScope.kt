/*
 * The receiver of UserIconsLayout's content: the icons that the layout overlaps.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier

@Immutable
object UserIconsScope {
    /** The slot after the icons: the layout places each child by its order, so a placeholder takes the next free place. */
    fun Modifier.placeholderSlot(): Modifier = this
}
