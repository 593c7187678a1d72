/*
 * Adds a read-only name to the Credentials3 type.
 */
package unnamed

interface NamedItem2 : Credentials3 {
    val name: String
}
