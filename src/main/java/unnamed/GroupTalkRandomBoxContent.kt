/*
 * Serializable model of a group talk random box whose JSON keys differ from property names, e.g.
 * "category" fills id and "stock" fills quantity.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupTalkRandomBoxContent(
    @SerialName("category")
    val id: String,
    @SerialName("title")
    val title: String,
    @SerialName("description")
    val description: String,
    @SerialName("stock")
    val quantity: Int,
    @SerialName("fallback_icon_url")
    val fallbackIconUrl: String,
    @SerialName("random_box_id")
    val randomBoxId: Int,
)
