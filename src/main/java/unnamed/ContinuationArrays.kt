/*
 * Shares one zero-length continuation array, exposed as a plain static field.
 */
package unnamed

import kotlin.coroutines.Continuation

public object ContinuationArrays {
    @JvmField
    public val EMPTY_CONTINUATIONS: Array<Continuation<Unit>?> = arrayOfNulls(0)
}
