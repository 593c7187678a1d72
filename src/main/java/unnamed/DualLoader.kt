/*
 * Loading in two parts: a call that starts the primary task, and a secondary task property.
 */
package unnamed

import com.google.android.gms.tasks.Task

interface DualLoader {
    val loadSecondary: Task<Void>

    fun loadPrimary(): Task<Void>
}
