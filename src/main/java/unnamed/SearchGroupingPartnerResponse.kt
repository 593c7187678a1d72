/*
 * Kotlinx serialization models for one partner and the communities shown with that partner.
 * Snake_case JSON keys map onto camelCase properties through @SerialName. Flags such as isNew,
 * favorite and likeFromPartner are kept as Ints rather than Booleans. Properties with defaults may
 * be absent from the input, and the nested classes are decoded together with the outer class.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingPartnerResponse")
data class SearchGroupingPartnerResponse(
    val partner: Partner,
    val communities: List<Community>,
    ) {
    /**
     * Every property without a default is required, so decoding fails if any of those keys is
     * missing, including the nested states object.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingPartnerResponse.Partner")
    data class Partner(
        val id: String,
        @SerialName("nickname")
        val name: String,
        val age: Int,
        @SerialName("residence_state_id")
        val residenceStateId: Long,
        @SerialName("last_login_id")
        val lastLoginId: Long,
        val images: List<ImageResponse>,
        @SerialName("is_new")
        val isNew: Int,
        @SerialName("real_mind_match_count")
        val realMindMatchCount: Int? = null,
        val states: States,
    ) {
        /**
         * States is decoded from the partner's nested states object, and likeFromPartner falls
         * back to the Int that BoolToInt gives for false.
         */
        @Serializable
        @SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingPartnerResponse.Partner.States")
        data class States(
            val favorite: Int,
            @SerialName("commit_membership_status")
            val commitMembershipStatus: Int,
            @SerialName("like_from_partner")
            val likeFromPartner: Int = BoolToInt.toInt(false),
        )
    }
    /**
     * Community carries only an Int id and an image URL string.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.searchgrouping.data.model.SearchGroupingPartnerResponse.Community")
    data class Community(
        val id: Int,
        @SerialName("image_url")
        val imageUrl: String,
    )
}
