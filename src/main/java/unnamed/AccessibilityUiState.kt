/*
 * What the accessibility settings screen shows: the button-shape switch, on when the stored
 * settings say so (off until they are read).
 */
package unnamed

data class AccessibilityUiState(val settings: AccessibilitySettings = AccessibilitySettings()) {
    val buttonShape: ButtonShape get() = ButtonShape(settings.isButtonShapeEnabled)

    data class ButtonShape(val enabled: Boolean)
}
