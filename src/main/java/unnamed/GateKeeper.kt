/*
 * Holds one named Boolean flag as an immutable pair.
 */
package unnamed

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
