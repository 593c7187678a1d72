/*
 * Base for handler nodes kept in a job's lock-free list; each reports itself active with a null
 * state, dispose removes the node from job, and job must be assigned before dispose or toString,
 * or the lateinit access throws.
 */
package unnamed

import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.internal.LockFreeLinkedListNode

abstract class JobHandleNode : LockFreeLinkedListNode(), Disposable, IncompleteState {

    lateinit var job: JobSupport

    override val state: JobNodeList? get() = null
    override fun dispose() = job.removeNode(this)
    override val isActive: Boolean get() = true
    override fun toString(): String =
        "${ToStringSupport.className(this)}@${ToStringSupport.hexAddress(this)}[job@${ToStringSupport.hexAddress(job)}]"

    abstract val onCancelling: Boolean
    abstract fun invoke(cause: Throwable?)
}
