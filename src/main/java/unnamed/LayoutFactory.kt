/*
 * Declares a check of an existing StaticLayout against a selection state, and the building of a
 * new StaticLayout from TextLayoutParams.
 */
package unnamed

import android.text.StaticLayout

/**
 * A factory responsible for producing a layout according to the characteristics
 * contained in the given [TextLayoutParams].
 */
internal interface LayoutFactory {
    fun shouldUseLayout(layout: StaticLayout, selected: Boolean): Boolean
    fun createLayout(params: TextLayoutParams): StaticLayout
}
