/*
 * Bundles a painter with the alpha and optional color filter used to draw it.
 */
package unnamed

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.ColorFilter

internal data class ForwardingDrawInfo(
    public val painter: Painter,
    public val alpha: Float,
    public val colorFilter: ColorFilter?,
)
