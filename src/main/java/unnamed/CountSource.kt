/*
 * Gives implementations a read-only count to supply.
 */
package unnamed

interface CountSource {
    val count: Int
}
