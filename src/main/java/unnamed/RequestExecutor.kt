/*
 * Contract that runs an Operation and returns its typed result directly to the caller.
 */
package unnamed

interface RequestExecutor {
    fun <T> execute(request: Operation<T>): T
}
