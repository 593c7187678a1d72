/*
 * Callback interface receiving each InputEvent through a single onEvent method.
 */
package unnamed

import android.view.InputEvent

interface EventListener {
    fun onEvent(event: InputEvent)
}
