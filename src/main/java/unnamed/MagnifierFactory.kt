/*
 * Provides a platform Magnifier to Compose: the factory's b wraps a new Magnifier for the given
 * view in an AndroidMagnifier, which passes show, size, update and dismiss on to it.
 */
package unnamed

import android.view.View
import android.widget.Magnifier

/**
 * Android [Magnifier] 用の実装
 */
object MagnifierFactory : androidx.compose.foundation.i {
    override fun a(): Boolean = false

    /**
     * Every argument except the view is ignored, so size, corner radius, elevation, clipping and
     * zoom stay at the platform Magnifier's defaults.
     */
    override fun b(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        onSizeChanged: Bm0,
        zoom: Float
    ): AndroidMagnifier = AndroidMagnifier(
        Magnifier(view)
    )

    open class AndroidMagnifier(
        val magnifier: Magnifier
    ) : ND2 {
        // Only the source center is used; the magnifier center and zoom are ignored
        override fun a(
            sourceCenter: Long,
            magnifierCenter: Long,
            zoom: Float
        ) {
            magnifier.show(
                lf2.m(sourceCenter),
                lf2.n(sourceCenter)
            )
        }

        // The reported size is the platform magnifier's current width and height, packed by Wp1.a.
        override fun b(): Long {
            return Wp1.a(
                magnifier.width,
                magnifier.height
            )
        }

        override fun c() {
            magnifier.update()
        }

        override fun dismiss() {
            magnifier.dismiss()
        }
    }
}
