/*
 * Holds one shared composable lambda whose body is empty, so it draws nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object SelectDocumentSingletons {
    val `lambda-1` = @Composable {}
}
