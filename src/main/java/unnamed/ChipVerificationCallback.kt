/*
 * Extends b_2 with a callback that receives a changed Long id.
 */
package unnamed

interface ChipVerificationCallback : androidx.compose.ui.c.b_2 {
    fun onIdChanged(id: Long)
}
