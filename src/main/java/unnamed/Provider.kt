/*
 * A search-condition preset item of the server's answers (a saved preset or the last-time one):
 * it supplies its UserSearchConditionResponse. PresetsResponse is the user's saved presets
 * (UserSearchConditionPresetSavedItemResponse: id, name, condition).
 */
package unnamed

import kotlinx.serialization.Serializable

sealed interface Provider {

    val condition: UserSearchConditionResponse

    fun provide(): UserSearchConditionResponse = condition
}

/** The saved preset's answer (UserSearchConditionPresetSavedItemResponse) under the name that its callers use. */
typealias SearchConditionPresetItemResponse = UserSearchConditionPresetSavedItemResponse

/** Provider under the name that the saved preset's answer gives it. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias PrivateProvider<T> = Provider

@Serializable
data class PresetsResponse(
    val presets: List<SearchConditionPresetItemResponse>,
)
