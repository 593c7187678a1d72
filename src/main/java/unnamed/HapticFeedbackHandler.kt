/*
 * Maps each FeedbackType to a HapticFeedbackConstants value and plays it on the wrapped view.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View

// Performs haptic feedback using View's performHapticFeedback method.
class HapticFeedbackHandler(private val view: View) : HapticListener {
  override fun performFeedback(feedbackType: FeedbackType) {
    // The Boolean that performHapticFeedback returns to report whether feedback happened is
    // ignored.
    when (feedbackType) {
      FeedbackType.HAPTIC_TICK -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
      FeedbackType.HAPTIC_CONFIRM -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
  }
}
