/*
 * Bundles default settings for Coil image requests: dispatchers for interception, fetching,
 * decoding and transformation, the transition, precision, bitmap format, placeholder drawables and
 * the three cache policies. Equality and hashing are written by hand over all fifteen properties,
 * so two instances match only when every setting matches.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.CachePolicy
import coil.size.Precision

/**
 * Interception defaults to the immediate main dispatcher, while fetching, decoding and
 * transformation default to the IO dispatcher; hardware bitmaps are allowed and RGB_565 is not
 * unless changed.
 */
public class ImageRequestOptions2(
    val interceptorDispatcher: CoroutineDispatcher = DefaultDispatchers.main().immediate(),
    val fetcherDispatcher: CoroutineDispatcher = DefaultDispatchers.io(),
    val decoderDispatcher: CoroutineDispatcher = DefaultDispatchers.io(),
    val transformationDispatcher: CoroutineDispatcher = DefaultDispatchers.io(),
    val transitionFactory: ImageTransition.TransformationFactory = ImageTransition.TransformationFactory.NONE,
    val precision: Precision = Precision.AUTOMATIC,
    val bitmapConfig: Bitmap.Config = BitmapDefaults.defaultConfig(),
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = false,
    val placeholder: Drawable? = null,
    val error: Drawable? = null,
    val fallback: Drawable? = null,
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED,
) {
    override fun equals(other: Any?): Boolean {
        // Reference equality returns early; otherwise the argument must be an ImageRequestOptions2
        // whose fifteen properties are each equal, and anything else, including null, gives false.
        if (this === other) return true
        return other is ImageRequestOptions2 && interceptorDispatcher == other.interceptorDispatcher && fetcherDispatcher == other.fetcherDispatcher && decoderDispatcher == other.decoderDispatcher && transformationDispatcher == other.transformationDispatcher && transitionFactory == other.transitionFactory && precision == other.precision && bitmapConfig == other.bitmapConfig && allowHardware == other.allowHardware && allowRgb565 == other.allowRgb565 && placeholder == other.placeholder && error == other.error && fallback == other.fallback && diskCachePolicy == other.diskCachePolicy && memoryCachePolicy == other.memoryCachePolicy && networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Folds the same fields equals compares, in the same order, with a multiplier of 31, so equal
     * instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = interceptorDispatcher.hashCode()
        result = (result * 31) + fetcherDispatcher.hashCode()
        result = (result * 31) + decoderDispatcher.hashCode()
        result = (result * 31) + transformationDispatcher.hashCode()
        result = (result * 31) + transitionFactory.hashCode()
        result = (result * 31) + precision.hashCode()
        result = (result * 31) + bitmapConfig.hashCode()
        result = (result * 31) + allowHardware.hashCode()
        result = (result * 31) + allowRgb565.hashCode()
        // A missing drawable contributes 0, so with a running result r a null placeholder gives r
        // * 31 + 0 and still shifts the later terms.
        result = (result * 31) + (placeholder?.hashCode() ?: 0)
        result = (result * 31) + (error?.hashCode() ?: 0)
        result = (result * 31) + (fallback?.hashCode() ?: 0)
        result = (result * 31) + diskCachePolicy.hashCode()
        result = (result * 31) + memoryCachePolicy.hashCode()
        result = (result * 31) + networkCachePolicy.hashCode()
        return result
    }
}
