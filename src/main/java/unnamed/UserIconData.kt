/*
 * Ignores the incoming state and always returns this same instance unchanged.
 */
package unnamed

private data class UserIconData(
    val isPlaceholder: Boolean
) : StateTransformer {
    override fun DensityConversions.transform(state: Any?): UserIconData {
        return this@UserIconData
    }
}
