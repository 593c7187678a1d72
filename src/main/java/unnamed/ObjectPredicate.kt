/*
 * Tests whether any non-null value satisfies a condition.
 */
package unnamed

interface ObjectPredicate {
    fun matches(value: Any): Boolean
}
