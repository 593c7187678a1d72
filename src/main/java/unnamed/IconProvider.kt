/*
 * Base for icon sources, each giving an optional Drawable and an ImageRequest2.
 */
package unnamed

import android.graphics.drawable.Drawable

sealed class IconProvider {
    abstract fun getDrawable(): Drawable?

    abstract fun getSource(): ImageRequest2
}
