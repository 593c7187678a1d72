/*
 * An InputConnection that also offers a call to flush pending input.
 */
package unnamed

import android.view.inputmethod.InputConnection

interface PendingInputConnection : InputConnection {
    fun flushPendingInput()
}
