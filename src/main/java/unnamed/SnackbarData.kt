/*
 * Snackbar contract: message, duration, nullable action label, action and dismiss callbacks.
 */
package unnamed

import androidx.compose.material.SnackbarDuration

interface SnackbarData {
    fun performAction()
    fun dismiss()
    val message: String
    fun actionLabel(): String?
    val duration: SnackbarDuration
}
