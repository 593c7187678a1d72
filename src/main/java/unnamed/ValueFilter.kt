/*
 * Tests a value of type T; AcceptAll is the filter that lets every value through.
 */
package unnamed

fun interface ValueFilter<T> {
    fun test(`object`: T): Boolean
}
