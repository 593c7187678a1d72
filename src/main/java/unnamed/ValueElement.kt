/*
 * Pairs a name with a value of any type, which may be null.
 */
package unnamed

data class ValueElement(
    val name: String,
    val value: Any?
)
