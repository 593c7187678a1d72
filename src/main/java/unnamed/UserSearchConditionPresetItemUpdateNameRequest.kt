/*
 * Serializable request body for renaming a search condition preset; it carries only the new name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchcondition.data.model.UserSearchConditionPresetItemUpdateNameRequest")
data class UserSearchConditionPresetItemUpdateNameRequest(
    private val name: String
)
