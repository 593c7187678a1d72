/*
 * Singleton Credentials3 that holds one Attributes value, built once by defaultAttributes.
 */
package unnamed

object DefaultHolder : Credentials3 {
    private val value: Attributes = defaultAttributes()
}
