/*
 * A contract that adds cancelWith, which reports its outcome as a Boolean, and an isReady check.
 */
package unnamed

import kotlinx.coroutines.Job as r

interface CancellableTask : r {
    fun cancelWith(throwable: Throwable): Boolean
    fun isReady(): Boolean
}
