/*
 * Builds Picasso requests for ImageViews and can add width, height and fit query parameters to the
 * URL according to a Param size tier. Each public entry point leads to one of four private
 * builders. All four builders pick the placeholder the same way and end either with f plus a
 * callback or with plain into. loadIfNotEmpty with a Param first sends the request through
 * loadOffline, which passes NetworkPolicy.OFFLINE to g, and on failure its ImageLoadCallback calls
 * loadInto or loadOffline again with the same arguments. The companion holds no state, so the
 * calls have no required order.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.helper

import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder
import unnamed.BitmapTransformation
import unnamed.ColorRes
import unnamed.ImageLoadResultCallback as ResultCallback

class PicassoHelper {

    /**
     * size is written as both the width and height query values, and isSquare only decides whether
     * fit=outside is also added, so MEDIUM_SQUARE and MEDIUM_FLEX differ by that one parameter.
     * ImageLoadCallback indexes Param.values(), so the order of the entries matters.
     */
    enum class Param(val size: Int, val isSquare: Boolean) {
        SMALL_SQUARE(200, true),
        MEDIUM_SQUARE(500, true),
        LARGE_SQUARE(1125, true),
        MEDIUM_FLEX(500, false),
        LARGE_FLEX(1125, false),
    }

    companion object {

        /**
         * Takes a nullable URL and goes through loadInto, so the URL gets the Param's size
         * parameters; placeholder defaults to Nothings and callback to null.
         */
        fun load(
            url: String?,
            view: ImageView,
            param: Param?,
            imagePlaceholder: ImagePlaceholder = ImagePlaceholder.Nothings,
            callback: ResultCallback? = null
        ) {
            loadInto(url, view, param, imagePlaceholder, callback)
        }

        // load under the name that most callers use.
        fun loadWithDefaults(
            url: String?,
            view: ImageView,
            param: Param?,
            imagePlaceholder: ImagePlaceholder = ImagePlaceholder.Nothings,
            callback: ResultCallback? = null
        ) = load(url, view, param, imagePlaceholder, callback)

        /**
         * Unlike load, this passes url to Picasso unchanged, and param only affects which branch
         * Nothings takes.
         */
        fun loadUrl(
            url: String,
            view: ImageView,
            param: Param?,
            imagePlaceholder: ImagePlaceholder = ImagePlaceholder.Nothings,
            callback: ResultCallback? = null
        ) {
            val request = Picasso.get()
                .load(url)
                .noFade()
            // The private builders use the same choice. Nothings with LARGE_SQUARE takes the
            // NoPlaceholder branch, and any other param, null included, passes
            // ColorRes.placeholder. PairsPlaceholder uses its own resourceId.
            when (imagePlaceholder) {
                ImagePlaceholder.Nothings -> {
                    if (param == Param.LARGE_SQUARE) {
                        request.noPlaceholder()
                    } else {
                        request.placeholder(ColorRes.placeholder)
                    }
                }
                ImagePlaceholder.NoPlaceholder -> {
                    request.noPlaceholder()
                }
                ImagePlaceholder.PairsPlaceholder -> {
                    request.placeholder(ImagePlaceholder.PairsPlaceholder.resourceId)
                }
            }

            if (callback != null) {
                request.into(view, callback)
            } else {
                request.into(view)
            }
        }

        /**
         * Returns early for a null or zero-length url. A blank but non-empty url passes this
         * check, and buildSizedUrl then turns it into null. With a Param, the same value is used
         * both as the placeholder param and as the first size for loadOffline. Without one,
         * loadInto runs with no size parameters.
         */
        fun loadIfNotEmpty(
            url: String?,
            view: ImageView,
            param: Param?,
            imagePlaceholder: ImagePlaceholder,
            callback: ResultCallback?
        ) {
            if (TextUtils.isEmpty(url)) return
            if (param != null) {
                loadOffline(url, view, param, param, imagePlaceholder, callback)
            } else {
                loadInto(url, view, null, imagePlaceholder, callback)
            }
        }

        /**
         * Works like loadInto, except that the transformation is handed to l before the
         * placeholder is chosen.
         */
        fun loadWithTransformation(
            url: String,
            view: ImageView,
            param: Param?,
            imagePlaceholder: ImagePlaceholder,
            callback: ResultCallback?,
            transformation: BitmapTransformation
        ) {
            loadTransformed(url, view, param, imagePlaceholder, callback, transformation)
        }

        /**
         * This builder serves load, the null-param branch of loadIfNotEmpty and the fallback
         * branch of ImageLoadCallback.
         */
        private fun loadInto(
            url: String?,
            imageView: ImageView,
            param: Param?,
            placeholder: ImagePlaceholder,
            callback: ResultCallback?
        ) {
            val request = Picasso.get()
                .load(buildSizedUrl(url, param))
                .noFade()
            when (placeholder) {
                ImagePlaceholder.Nothings -> {
                    if (param == Param.LARGE_SQUARE) {
                        request.noPlaceholder()
                    } else {
                        request.placeholder(ColorRes.placeholder)
                    }
                }
                ImagePlaceholder.NoPlaceholder -> {
                    request.noPlaceholder()
                }
                ImagePlaceholder.PairsPlaceholder -> {
                    request.placeholder(ImagePlaceholder.PairsPlaceholder.resourceId)
                }
            }

            if (callback != null) {
                request.into(imageView, callback)
            } else {
                request.into(imageView)
            }
        }

        private fun loadTransformed(
            url: String?,
            imageView: ImageView,
            param: Param?,
            placeholder: ImagePlaceholder,
            callback: ResultCallback?,
            transformation: BitmapTransformation
        ) {
            val request = Picasso.get()
                .load(buildSizedUrl(url, param))
                .noFade()
                .transform(transformation)
            when (placeholder) {
                ImagePlaceholder.Nothings -> {
                    if (param == Param.LARGE_SQUARE) {
                        request.noPlaceholder()
                    } else {
                        request.placeholder(ColorRes.placeholder)
                    }
                }
                ImagePlaceholder.NoPlaceholder -> {
                    request.noPlaceholder()
                }
                ImagePlaceholder.PairsPlaceholder -> {
                    request.placeholder(ImagePlaceholder.PairsPlaceholder.resourceId)
                }
            }

            if (callback != null) {
                request.into(imageView, callback)
            } else {
                request.into(imageView)
            }
        }

        /**
         * param drives the placeholder branch and sizeParam drives the URL, so a retry can change
         * the size without changing the placeholder. The request always ends in f with an
         * ImageLoadCallback, even when the caller's callback is null, because the failure handling
         * lives in that wrapper.
         */
        private fun loadOffline(
            url: String?,
            imageView: ImageView,
            param: Param?,
            sizeParam: Param?,
            placeholder: ImagePlaceholder,
            callback: ResultCallback?
        ) {
            val fallbackCallback = ImageLoadCallback(callback, sizeParam, url, imageView, param, placeholder)
            val request = Picasso.get()
                .load(buildSizedUrl(url, sizeParam))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .noFade()
            when (placeholder) {
                ImagePlaceholder.Nothings -> {
                    if (param == Param.LARGE_SQUARE) {
                        request.noPlaceholder()
                    } else {
                        request.placeholder(ColorRes.placeholder)
                    }
                }
                ImagePlaceholder.NoPlaceholder -> {
                    request.noPlaceholder()
                }
                ImagePlaceholder.PairsPlaceholder -> {
                    request.placeholder(ImagePlaceholder.PairsPlaceholder.resourceId)
                }
            }
            request.into(imageView, fallbackCallback)
        }

        /**
         * Example: "img.jpg" with MEDIUM_FLEX becomes "img.jpg?width=500&height=500&fit=outside",
         * and with SMALL_SQUARE it becomes "img.jpg?width=200&height=200". A null or blank url
         * returns null, and a null param returns url untouched.
         */
        private fun buildSizedUrl(
            url: String?,
            param: Param?
        ): String? {
            if (url.isNullOrBlank()) return null

            return if (param != null) {
                if (param.isSquare) {
                    Uri
                        .parse(url)
                        .buildUpon()
                        .appendQueryParameter("width", param.size.toString())
                        .appendQueryParameter("height", param.size.toString())
                        .build()
                        .toString()
                } else {
                    Uri
                        .parse(url)
                        .buildUpon()
                        .appendQueryParameter("width", param.size.toString())
                        .appendQueryParameter("height", param.size.toString())
                        .appendQueryParameter("fit", "outside")
                        .build()
                        .toString()
                }
            } else {
                url
            }
        }

        /**
         * Keeps every argument of loadOffline so that a failure can reissue the request; onSuccess
         * only forwards to the wrapped callback, if there is one.
         */
        private class ImageLoadCallback(
            private val callback: ResultCallback?,
            private val sizeParam: Param?,
            private val url: String?,
            private val view: ImageView,
            private val param: Param?,
            private val placeholder: ImagePlaceholder
        ) : ResultCallback {
            override fun onSuccess() {
                callback?.onSuccess()
            }

            override fun onFailure(e: Exception) {
                val onlineParamList = listOf(*Param.values())
                val currentIndex = onlineParamList.indexOf(sizeParam)
                val nextIndex = currentIndex + 1
                // With five Param entries the threshold is 5 - 4 = 1. Any non-null sizeParam has
                // an index of 0 or more, so nextIndex is at least 1 and loadInto runs. Only a null
                // sizeParam (index -1, nextIndex 0) reaches the other branch, which retries with
                // Param.values()[0], SMALL_SQUARE.
                if (nextIndex >= onlineParamList.size - 4) {
                    // Cached image not available: fall back to a regular load
                    loadInto(url, view, param, placeholder, callback)
                } else {
                    // Retry the offline cache with the next size
                    loadOffline(url, view, param, Param.values()[nextIndex], placeholder, callback)
                }
            }
        }
    }
}
