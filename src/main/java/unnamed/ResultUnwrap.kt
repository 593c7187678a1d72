/*
 * The value of a successful Result, or its failure thrown (Result.getOrThrow under the name that
 * the shot-date repositories call).
 */
package unnamed

fun <T> Result<T>.unwrapOrThrow(): T = getOrThrow()
