/*
 * Contract for anything that reports an integer size.
 */
package unnamed

interface Sized {
    fun size(): Int
}
