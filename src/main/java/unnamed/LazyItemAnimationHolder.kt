/*
 * A modifier node that carries optional alpha, offset and scale value holders and returns itself
 * as parent data, so the parent layout can read them.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class LazyItemAnimationHolder(
    var alpha: ValueHolder<Float>?,
    var offset: ValueHolder<Mp1>?,
    var scale: ValueHolder<Float>?,
) : Modifier.Node(), ParentDataNode {
    // The node itself serves as the parent data of the layout it is attached to.
    override fun provideParentData(
        td: TransformedDensity,
        xActual: Any?,
    ): Any = this
}
