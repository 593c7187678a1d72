/*
 * Lets implementers react to a drawable being prepared, reset or cleared, and every callback has
 * an empty default body, so only the ones needed are overridden.
 */
package unnamed

import android.graphics.drawable.Drawable

interface DrawableListener {

    fun onDrawablePrepared(drawable: Drawable) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDrawableReset(drawable: Drawable?) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDrawableCleared(drawable: Drawable?) {
    }
}
