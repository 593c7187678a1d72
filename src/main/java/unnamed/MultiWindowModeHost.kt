/*
 * Lets callers add and remove consumers that receive multi-window mode change info.
 */
package unnamed

interface MultiWindowModeHost {
    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangedInfo>)
}
