/*
 * Shares a single zero-length stack trace array, so no new empty array is allocated for each
 * request.
 */
package unnamed

object StackTraces {
    private val EMPTY_STACK_TRACE = arrayOfNulls<StackTraceElement>(0)

    fun getEmptyStackTrace() = EMPTY_STACK_TRACE
}
