/*
 * Lifecycle contract for composable content: setting content, disposing, and querying state.
 */
package unnamed

import androidx.compose.runtime.Composable

interface Composition {

    fun dispose()

    fun setContent(content: @Composable () -> Unit)

    fun isDisposed(): Boolean

    fun hasInvalidations(): Boolean
}
