/*
 * A contract for types that expose a non-null message string.
 */
package unnamed

interface HasMessage {
    val message: String
}
