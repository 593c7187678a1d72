/*
 * Serializable saved search preset pairing an id and name with its condition, exposed through
 * PrivateProvider.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchConditionPresetSavedItemResponse(
    val id: Long,
    val name: String,
    override val condition: UserSearchConditionResponse,
) : PrivateProvider<UserSearchConditionResponse>
