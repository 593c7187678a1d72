/*
 * Contract for anything that exposes a type label as a string.
 */
package unnamed

interface Typed {
    val type: String
}
