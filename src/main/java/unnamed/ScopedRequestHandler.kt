/*
 * A contract for launching suspend work whose results are of type R.
 */
package unnamed

interface ScopedRequestHandler<R> {
    fun <Q> launchAndCollect(dispatcher: ValueClause<out Q>, action: suspend (Q) -> R)
    fun launchWithResult(clause: EmptyClause, value: suspend () -> R)
}
