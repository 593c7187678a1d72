/*
 * Callback that receives the previous and the current integer position.
 */
package unnamed

interface PositionListener {
    fun onPositionChanged(
        previous: Int,
        current: Int,
    )
}
