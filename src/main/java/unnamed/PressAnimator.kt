/*
 * The press feedback of the received likes' like and skip buttons: a press shrinks the button a little, a release
 * (or a swipe that takes the card away) brings it back to full size.
 */
package unnamed

import android.view.View

object PressAnimator {
    private const val PRESSED_SCALE = 0.9f
    private const val DURATION = 100L

    fun startAnimation(view: View) {
        view.animate().cancel()
        view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start()
    }

    fun cancelAnimation(view: View) {
        view.animate().cancel()
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start()
    }
}
