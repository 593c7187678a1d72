/*
 * Serializable last-time preset item that exposes its search condition through Provider.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class UserSearchConditionPresetLastTimeItemResponse(
    override val condition: UserSearchConditionResponse,
) : Provider
