/*
 * Ends the activity together with its task, only when shouldFinish() returns true.
 */
package unnamed

import android.app.Activity

class TaskFinisher: ViewModelFactory2 {

    override fun finishIfNeeded(activity: Activity) {
        if (shouldFinish()) {
            activity.finishAndRemoveTask()
        }
    }
}
