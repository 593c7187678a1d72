/*
 * A DrawableListener that also exposes a Drawable through a read-only property.
 */
package unnamed

import android.graphics.drawable.Drawable

interface DrawableProvider : DrawableListener {

    val drawable: Drawable
}
