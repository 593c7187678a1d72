/*
 * Something that follows the signed-in session (SessionVolatilePreferenceItem, the daily alarms): it
 * is activated when a session signs in, deactivated when it signs out, reset when the app is ready
 * again, and cleared, in the order its priorities give.
 */
package unnamed

import android.content.Context

interface ActivatableItem {
    val startPriority: Int

    val stopPriority: Int

    val isActive: Boolean

    fun activate(context: Context)

    fun deactivate(context: Context)

    fun reset(context: Context)

    fun clear(context: Context)
}
