/*
 * Layout host interface. Direction, density, renderer and graphics layer have default getters, and
 * their default setters ignore writes, so implementations override only what they store. transform
 * and size have no default and must always be supplied.
 */
package unnamed

import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.LayoutDirection

interface LayoutHost {
    /**
     * The default setter throws the value away, so reads keep returning Ltr unless this property
     * is overridden.
     */
    var layoutDirection: LayoutDirection
        get() = LayoutDirection.Ltr
        set(value) {}

    var density: DensityConversions
        get() = DefaultScales.unitScale
        set(value) {}

    // A fresh instance is returned on every read unless an implementation keeps its own
    var renderer: DrawSurface
        get() = DrawCommands()
        set(value) {}

    var graphicsLayer: GraphicsLayer?
        get() = null
        set(value) {}

    val transform: LayoutTransform

    var size: Long
}
