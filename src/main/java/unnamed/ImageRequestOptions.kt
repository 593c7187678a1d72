/*
 * Groups optional image-request settings, where null means the setting was not given. Equality is
 * by value over all fifteen fields, so two instances built with the same settings compare equal
 * and hash alike. That makes them usable as keys or for change checks.
 */
package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.request.CachePolicy
import coil.size.Precision
import coil.size.Scale

class ImageRequestOptions(
    val lifecycle: Lifecycle?,
    val imageLoader: RemoteFetcher?,
    val scale: Scale?,
    val placeholder: ChatNotifier?,
    val error: ChatNotifier?,
    val fallback: ChatNotifier?,
    val transition: ChatNotifier?,
    val eventListener: Transformation.TransformationFactory?,
    val precision: Precision?,
    val config: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?
) {
    /**
     * Two instances are equal only when every field matches under ==, and null equals null. A
     * field added to the class must also be added here and to hashCode, or equal objects may hash
     * differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageRequestOptions &&
            lifecycle == other.lifecycle &&
            imageLoader == other.imageLoader &&
            scale == other.scale &&
            placeholder == other.placeholder &&
            error == other.error &&
            fallback == other.fallback &&
            transition == other.transition &&
            eventListener == other.eventListener &&
            precision == other.precision &&
            config == other.config &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Folds each field's hash with a multiplier of 31, mapping null to 0, and the same fields are
     * used as in equals. If only lifecycle is set, with hash h, the fourteen later steps each
     * multiply by 31 and add 0, so the result is h·31^14 with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (imageLoader?.hashCode() ?: 0)
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + (transition?.hashCode() ?: 0)
        result = 31 * result + (eventListener?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (config?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
