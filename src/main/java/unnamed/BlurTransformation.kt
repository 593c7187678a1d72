/*
 * Blurs a bitmap with RenderScript's intrinsic blur after shrinking it by the sampling factor, and
 * returns the smaller blurred bitmap. Construction validates the parameters. Equality and hash
 * depend on context, radius and sampling, while the cache key uses only radius and sampling.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BlurTransformation(
    private val context: Context,
    private val radius: Float = 10f,
    private val sampling: Float = 1f
) : coil.transform.Transformation, BitmapTransformation {

    init {
        // Radius must lie between 0 and 25 inclusive and sampling must be positive; otherwise
        // construction throws IllegalArgumentException.
        require(radius in 0.0..25.0) { "radius must be in [0, 25]." }
        require(sampling > 0) { "sampling must be > 0." }
    }

    /**
     * Built once; with the defaults it ends in -10.0-1.0, so transformations with a different
     * radius or sampling get distinct keys.
     */
    private val cacheKeyValue = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override val cacheKey: String get() = cacheKeyValue

    // The same blur for Picasso (PicassoHelper's transformations), which keys and transforms
    // without a target size.
    override fun getKey(): String = cacheKeyValue

    override fun transform(bitmap: Bitmap): Bitmap =
        kotlinx.coroutines.runBlocking { transform(bitmap, coil.size.Size.ORIGINAL) }.also { bitmap.recycle() }

    /**
     * With sampling 2, a 400x300 input gives a 200x150 bitmap, and the canvas scale of 0.5 draws
     * the whole input into it; the result is never scaled back up.
     */
    override suspend fun transform(input: Bitmap, size: coil.size.Size): Bitmap {
        var rs: RenderScript? = null
        var inputAllocation: Allocation? = null
        var output: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Create a bitmap scaled down by the sampling factor.
        val scaledBitmap = Bitmap.createBitmap(
            (input.width / sampling).toInt(),
            (input.height / sampling).toInt(),
            // Always ARGB_8888, the layout the intrinsic blur's U8_4 element expects.
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(scaledBitmap)
        canvas.scale(1f / sampling, 1f / sampling)
        canvas.drawBitmap(input, 0f, 0f, paint)
        try {
            rs = RenderScript.create(context)
            inputAllocation = Allocation.createFromBitmap(rs, scaledBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            output = Allocation.createTyped(rs, inputAllocation.type)
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            blur.apply {
                setRadius(radius)
                setInput(inputAllocation)
                forEach(output)
            }
            // The blurred output overwrites the downscaled bitmap, and that bitmap is what gets
            // returned.
            output.copyTo(scaledBitmap)
        } finally {
            // Runs even when blurring throws, releasing every RenderScript object that was
            // created.
            rs?.destroy()
            inputAllocation?.destroy()
            output?.destroy()
            blur?.destroy()
        }

        return scaledBitmap
    }

    override fun equals(other: Any?) = other is BlurTransformation &&
                                       context == other.context &&
                                       radius == other.radius &&
                                       sampling == other.sampling

    override fun hashCode() = 31 * (31 * context.hashCode() + radius.hashCode()) + sampling.hashCode()

    override fun toString() = "BlurTransformation(context=$context, radius=$radius, sampling=$sampling)"

}
