package unnamed

import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * A holder that can be used to get and set a [GraphicsLayer].
 */
public interface GraphicsLayerHolder {

    /**
     * The [GraphicsLayer] of this holder.
     */
    public var graphicsLayer: GraphicsLayer
}
