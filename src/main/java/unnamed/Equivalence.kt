/*
 * Defines a pair of hashing and equality operations for comparing arbitrary values by custom
 * rules.
 */
package unnamed

interface Equivalence {
    fun hashOf(value: Any): Int
    fun areEqual(a: Any, b: Any): Boolean
}
