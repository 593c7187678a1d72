/*
 * Exposes the shared label and preview composables through one object, so callers reuse the same
 * lambda instances.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object MosaicMessageSingletons {
    val primaryButtonLabel: @Composable RowScope.() -> Unit = PrimaryButtonTextLambda

    val buttonPreview: @Composable () -> Unit = ButtonPreviewLambda
}
