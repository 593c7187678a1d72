/*
 * Renders drawing into an offscreen bitmap through draw(), which drawCachedImage() later paints
 * onto another scope, so draw() must be called first. The bitmap and its canvas are kept between
 * calls and recreated only when missing, too small or of a different config. The shared
 * CanvasDrawScope has its state pointed at the offscreen canvas for the drawing and restored
 * afterwards.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class CachedPainter {
    var image: ImageBitmap? = null
        private set
    private val drawScope = CanvasDrawScope()
    private var canvas: DrawScope2? = null
    private var density: DensityConversions? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private var size: IntSize = IntSize.zero
    private var imageConfig: ImageConfig = ImageConfig.defaultConfig

    private fun clear(scope: DrawScope) {
        scope.drawRect(Color.black, blendMode = BlendModes.clear)
    }

    fun draw(
        config: ImageConfig,
        imageSize: IntSize,
        density: DensityConversions,
        layoutDirection: LayoutDirection,
        function: (DrawScope) -> Unit
    ) {

        this.density = density
        this.layoutDirection = layoutDirection
        var bitmap: ImageBitmap? = image
        var targetCanvas: DrawScope2? = canvas
        // A bitmap at least as large in both dimensions is reused. For example, a 200x100 bitmap
        // serves a 150x80 request, while a 210x100 request allocates a new one.
        if (bitmap == null || targetCanvas == null || imageSize.width > bitmap.width ||
            imageSize.height > bitmap.height || imageConfig != config
        ) {
            bitmap = CanvasUtil.createImage(
                imageSize.width,
                imageSize.height,
                config
            )
            targetCanvas = CanvasFactory.convert(bitmap)
            image = bitmap
            canvas = targetCanvas
            imageConfig = config
        }
        // The requested size, not the bitmap's size, is kept, so drawCachedImage copies only the
        // 150x80 region that was actually drawn.
        this.size = imageSize

        val sd = drawScope

        val size = imageSize.toSize()

        val (prevDensity, prevDirection, prevCanvas, prevSize) = sd.state
        sd.state.apply {
            this.density = density
            this.layoutDirection = layoutDirection
            this.canvas = targetCanvas
            this.size = size
        }

        targetCanvas.begin()
        // Clearing first erases whatever a previous draw left in a reused bitmap.
        clear(sd)
        function(sd)
        targetCanvas.end()
        sd.state.apply {
            this.density = prevDensity
            this.layoutDirection = prevDirection
            this.canvas = prevCanvas
            this.size = prevSize
        }
    }

    fun drawCachedImage(target: DrawScope, alpha: Float, colorFilter: ColorFilterHolder?) {
        val image = image

        if (image == null) {
            preconditionFailed(
                "drawCachedImage must be invoked first before " +
                        "attempting to draw the result into another destination"
            )
        }

        target.drawImage(image, srcSize = size, alpha = alpha, colorFilter = colorFilter)
    }
}
