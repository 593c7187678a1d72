/*
 * Holds composable lambdas as fields, so the same instance is reused each time one is passed as
 * lazy list item content.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PromptTopComposables {
    /**
     * Adds 8 dp of empty vertical space.
     */
    val lambda1: @Composable (LazyItemScope.() -> Unit) = @Composable {
        Spacer(modifier = Modifier.height(8.dp))
    }
    /**
     * Stretches the item to the full available width.
     */
    val lambda2: @Composable (LazyItemScope.() -> Unit) = @Composable {
        PromptTopEmptyThemeItem(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
