/*
 * Forwards a request to start a stylus handwriting session for a view to the given
 * InputMethodManager.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager

object StylusHandwritingHelper {

    /**
     * Starts a stylus handwriting session for the given view.
     *
     * @param imm The [InputMethodManager] that starts the session.
     * @param view The editor [View] the session is started for.
     */
    fun startStylusHandwriting(imm: InputMethodManager, view: View) {
        // InputMethodManager.startStylusHandwriting exists only from API level 33, so callers must
        // check the SDK level first.
        imm.startStylusHandwriting(view)
    }
}
