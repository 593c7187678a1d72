/*
 * AndroidX core's TaskStackBuilder under the names the screens call it by: create, addIntent for
 * each intent of the new task (the first at the bottom) and start, which starts them together.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder

class IntentTaskStack private constructor(private val builder: TaskStackBuilder) {

    fun addIntent(intent: Intent): IntentTaskStack = apply { builder.addNextIntent(intent) }

    fun start() = builder.startActivities()

    companion object {
        fun create(context: Context): IntentTaskStack = IntentTaskStack(TaskStackBuilder.create(context))
    }
}
