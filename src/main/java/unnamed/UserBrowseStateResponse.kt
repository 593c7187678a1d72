/*
 * Serializable pair of a code string and a boolean; both fields are required when decoding.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UserBrowseStateResponse(
    val code: String,
    val value: Boolean,
)
