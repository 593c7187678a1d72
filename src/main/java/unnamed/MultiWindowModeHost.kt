/*
 * Lets callers add and remove consumers that receive multi-window mode change info.
 */
package unnamed

import androidx.core.util.Consumer
import androidx.core.app.MultiWindowModeChangedInfo

interface MultiWindowModeHost {
    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
}
