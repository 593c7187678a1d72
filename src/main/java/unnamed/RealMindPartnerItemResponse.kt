/*
 * Decodes one partner entry with kotlinx.serialization. Snake_case keys such as
 * residence_country_id map onto camelCase properties, and the two state flags are nested under the
 * states key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.realmind.data.entity.RealMindPartnerItemResponse")
data class RealMindPartnerItemResponse(
    @SerialName("id") val partnerId: String,
    @SerialName("residence_country_id") val residenceCountryId: Long,
    @SerialName("residence_state_id") val residenceStateId: Long,
    @SerialName("last_login_id") val lastLoginId: Long,
    @SerialName("real_mind_match_count") val realMindMatchCount: Int,
    val nickname: String,
    val age: Int,
    val images: List<ImageResponse>,
    val gender: String,
    val states: States,
) {
    /**
     * Its own serial name only labels the descriptor and does not change the keys read for either
     * flag.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.realmind.data.entity.RealMindPartnerItemResponse.States")
    data class States(
        // Both flags go through the value class's own serializer rather than a plain boolean.
        @SerialName("favorite") val isFavorite: BooleanFlag,
        @SerialName("like_from_partner") val isLikeFromPartner: BooleanFlag,
    )
}
