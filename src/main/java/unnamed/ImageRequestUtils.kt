/*
 * Helpers for image requests: one decides whether a request tolerates an inexact size, the other
 * picks the error drawable. They keep no state besides defaultOptions.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.size.Precision

object ImageRequestUtils {

    /**
     * 画像リクエストが inexact なサイズを許容するかを判定する。
     * AUTOMATIC の場合は、サイズ解決が明示されておらずディスプレイサイズを使うとき、
     * またはターゲットの ImageView とサイズ解決のビューが同じときに true とする。
     */
    @JvmStatic
    fun isInexactPrecision(ul: ImageRequest): Boolean {
        return when (ul.precision) {
            Precision.EXACT -> false
            Precision.INEXACT -> true
            Precision.AUTOMATIC -> {
                val hasRequestSize = ul.defined.sizeResolver != null
                val sizeResolver = ul.sizeResolver
                // Whether the caller set a size comes from defined.sizeResolver, while the type
                // check runs on the resolved sizeResolver.
                if (!hasRequestSize && sizeResolver is DisplaySizeSource) {
                    true
                } else if (
                    ul.target is ViewImageTarget &&
                    ul.sizeResolver is ViewSizeSource &&
                    (ul.target as ViewImageTarget).view is ImageView &&
                    (ul.target as ViewImageTarget).view === (ul.sizeResolver as ViewSizeSource).view
                ) {
                    true
                } else {
                    false
                }
            }
        }
    }

    @JvmStatic
    val defaultOptions: ImageRequestOptions = ImageRequestOptions()

    @JvmStatic
    fun resolvePlaceholder(
        ul: ImageRequest,
        errorDrawable: Drawable?,
        options_errorResId: Int?,
        drawable: Drawable?,
    ): Drawable? {
        // Precedence: a given errorDrawable wins; with none, a null resource id falls back to
        // drawable, id 0 gives null, and any other id is loaded from the request's context. For
        // example, errorDrawable null with id 0 returns null even when drawable is set.
        var errorDrawable = errorDrawable
        if (errorDrawable == null) {
            val errorResId = options_errorResId
            errorDrawable = if (errorResId != null) {
                if (errorResId != 0) loadDrawable(ul.context, errorResId) else null
            } else {
                drawable
            }
        }
        return errorDrawable
    }

}
