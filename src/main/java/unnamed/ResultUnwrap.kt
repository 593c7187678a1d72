/*
 * The value of a successful Result, or its failure thrown, a shot-date error code as its
 * ShotDateException (ShotDateErrorMapper's unwrapOrThrow, in the form that the shot-date
 * repositories call).
 */
package unnamed

fun <T> Result<T>.unwrapOrThrow(): T = unwrapOrThrow(this)
