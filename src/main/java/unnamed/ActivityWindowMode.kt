/*
 * Reports whether an activity is now in multi-window mode by reading the Activity property.
 */
package unnamed

import android.app.Activity

object ActivityWindowMode {
    fun isInMultiWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode
    }
}
