/*
 * Caps a balloon's width and height and sets a nullable click listener.
 */
package unnamed

import android.view.View

interface BalloonView {

    fun setBalloonSize(maxWidth: Int, maxHeight: Int)

    fun setOnBalloonClickListener(listener: ((View) -> Unit)?)
}
