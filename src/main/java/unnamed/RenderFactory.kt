/*
 * Builds a Render from a layer, with the size defaulting to the layer's dimensions, then sets
 * alpha on the new object.
 */
@file:JvmName("RenderFactory")

package unnamed

fun create(
    layer: ImageLayer,
    density: Density = Density.Default,
    size: IntSize = intSizeOf(layer.width, layer.height),
    alpha: RenderAlpha = RenderAlpha.Default,
): Render {
    val render = Render(layer, density, size)
    render.alpha = alpha
    return render
}
