/*
 * A search-condition preset item of the server's answers (a saved preset or the last-time one):
 * it supplies its UserSearchConditionResponse. The saved presets' answers stand here too:
 * SearchConditionPresetItemResponse (one preset: id, name, condition) and PresetsResponse (the
 * user's saved presets).
 */
package unnamed

import kotlinx.serialization.Serializable

sealed interface Provider {

    val condition: UserSearchConditionResponse

    fun provide(): UserSearchConditionResponse = condition
}

@Serializable
data class SearchConditionPresetItemResponse(
    val id: Long,
    val name: String,
    override val condition: UserSearchConditionResponse,
) : Provider

@Serializable
data class PresetsResponse(
    val presets: List<SearchConditionPresetItemResponse>,
)
