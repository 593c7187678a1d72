/*
 * Adds an integer arity property to ResultMarker for result type R.
 */
package unnamed

interface ArityFunction<R> : ResultMarker<R> {
    val arity: Int
}
