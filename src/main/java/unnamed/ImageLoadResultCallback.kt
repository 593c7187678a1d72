/*
 * The outcome of an image load (PicassoHelper's callback): onSuccess, or onFailure with the
 * error. It is Picasso's Callback, whose onError hands on to onFailure.
 */
package unnamed

import com.squareup.picasso.Callback

interface ImageLoadResultCallback : Callback {
    fun onFailure(e: Exception)

    override fun onError(e: Exception) = onFailure(e)
}
