/*
 * Exposes system-bar insets for scaffold content; because the getter is composable, it can only be
 * read during composition.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable

object ScaffoldContentInsets {
    val contentWindowInsets: WindowInsets
        @Composable get() = WindowInsets.systemBarsForVisualComponents
}
