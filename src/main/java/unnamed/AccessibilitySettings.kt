/*
 * The accessibility settings as the settings screen shows them: whether buttons are drawn with
 * their shape.
 */
package unnamed

data class AccessibilitySettings(
    val isButtonShapeEnabled: Boolean = false,
)
