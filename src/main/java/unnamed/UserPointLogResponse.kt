/*
 * Decodes one point log entry, mapping snake_case JSON keys to properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.UserPointLogResponse")
data class UserPointLogResponse(
    val balance: Int = 0,
    @SerialName("created_at") val createdAt: String = "",
    val diff: Int = 0,
    var id: Long = 0,
    @SerialName("item_type") val itemType: String = "",
    @SerialName("present_point_diff") val presentPointDiff: Int = 0,
    @SerialName("purchase_point_diff") val purchasePointDiff: Int = 0,
    val reason: String = "",
    @SerialName("record_type") val recordType: String = "",
    @SerialName("sub_item_type") val subItemType: String = "",
)
