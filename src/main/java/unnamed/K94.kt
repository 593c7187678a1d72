/*
 * Kotlin's `to` under the name that the files call it by: K94.a(first, second) makes the Pair.
 */
package unnamed

object K94 {
    fun <A, B> a(first: A, second: B): Pair<A, B> = first to second
}
