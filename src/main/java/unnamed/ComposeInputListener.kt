/*
 * Extends b_2 with a setter for a LayoutResult callback.
 */
package unnamed

interface ComposeInputListener : androidx.compose.ui.c.b_2 {

    fun setCallback(callback: LayoutResult)
}
