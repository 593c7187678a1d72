/*
 * Joins the c0() of any T90 in the context, a colon and the name, e.g. "a" and "b" give "a:b";
 * with no T90 present, the name is used alone.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal fun CoroutineContext.nameWithParent(name: String): T90 = T90(
    this[T90.c]?.c0()?.plus(':')?.plus(name) ?: name
)
