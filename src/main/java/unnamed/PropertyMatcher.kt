/*
 * Matches an object when the value its getter extracts equals the fixed value under ==.
 */
package unnamed

class PropertyMatcher<T, E>(private val value: E, private val getter: (T) -> E) : Matcher<T> {
    override fun test(o: T): Boolean {
        return getter(o) == value
    }
}
