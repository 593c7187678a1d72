/*
 * Declares a content host that takes composable content and can be deactivated.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeViewHost : ContentHost {
    fun setContent2(content: @Composable () -> Unit)
    fun deactivate()
}
