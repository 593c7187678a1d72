/*
 * The proof-document camera's capture button: whether it can be pressed (it starts enabled; a capture turns it off).
 */
package unnamed

data class CaptureButtonState(val enabled: Boolean = true)
