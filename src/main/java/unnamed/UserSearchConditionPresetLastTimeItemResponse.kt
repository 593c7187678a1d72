/*
 * Serializable last-time preset item that exposes its search condition through Provider.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class UserSearchConditionPresetLastTimeItemResponse(
    override val condition: UserSearchConditionResponse,
) : Provider
