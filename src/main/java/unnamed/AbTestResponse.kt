/*
 * An A/B test's flags for the signed-in user (GET ab/{code}): each group key of the test and
 * whether the user is in it.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AbTestResponse(
    val body: List<Flag>,
) {
    @Serializable
    data class Flag(val key: Key, val enabled: Boolean)

    @Serializable
    @JvmInline
    value class Key(val value: String)
}
