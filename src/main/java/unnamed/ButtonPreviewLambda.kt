/*
 * Previews the message composable with a click handler that does nothing.
 */
package unnamed

import androidx.compose.runtime.Composable

internal val ButtonPreviewLambda: @Composable () -> Unit = {
    MosaicMessage(onClick = ::noOp)
}

private fun noOp() = Unit
