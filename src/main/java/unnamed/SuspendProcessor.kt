/*
 * A suspending step that takes one value and reports a ProcessResult.
 */
package unnamed

interface SuspendProcessor<T> {
  suspend fun process(value: T): ProcessResult
}
