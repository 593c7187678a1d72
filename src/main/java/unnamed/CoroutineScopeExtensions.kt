/*
 * Wraps an hh4 in a new CoroutineScope2 on every access.
 */
package unnamed

val hh4.code: CoroutineScope2 get() = CoroutineScope2(this)

fun createCoroutineScope(): Default<hh4> = hh4.b.b()
