/*
 * Describes one joined community entry for kotlinx.serialization; keys come from @SerialName where
 * given, otherwise from the property name, as for name and participants.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Note that isPickup is filled from the JSON key "is_campaign".
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.data.model.JoinedCommunityResponse")
data class JoinedCommunityResponse(
    @SerialName("id")
    val id         : Long,
    val name       : String,
    @SerialName("photo_url")
    val photoUrl   : String,
    @SerialName("category_id")
    val categoryId : Long,
    @SerialName("is_join")
    val isJoin     : Boolean,
    @SerialName("is_campaign")
    val isPickup   : Boolean,
    val participants: Int,
    @SerialName("partner_icons")
    val partnerIcons: List<String>
)
