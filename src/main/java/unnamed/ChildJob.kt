/*
 * Extends JobHandle with a nullable parent and a Boolean-returning callback that takes a child's
 * cancellation cause.
 */
package unnamed

import kotlinx.coroutines.r

@InternalApi
interface ChildJob : JobHandle {

    public val parent: r?

    public fun onChildCancelled(cause: Throwable): Boolean
}
