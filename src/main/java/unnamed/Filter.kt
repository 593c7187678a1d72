/*
 * A predicate over a TimeProvider, which a lambda can implement.
 */
package unnamed

fun interface Filter {

    fun matches(timeProvider: TimeProvider): Boolean
}
