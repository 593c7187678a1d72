/*
 * Whether a button can be pressed (the camera's shutter, the like-filter button); ButtonStates.button() is a button's
 * state at first: enabled.
 */
package unnamed

data class ButtonState(val enabled: Boolean = true)

object ButtonStates {
    fun button(): ButtonState = ButtonState()
}
