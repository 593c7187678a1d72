/*
 * Models the sections of a search result list, where each element is a banner, a partner card with
 * that partner's communities, or an unknown placeholder. Snake_case JSON keys are mapped to
 * properties through @SerialName, and decoding of the sealed parent goes through
 * ContentSerializerSelector. The nested types are plain immutable values with no shared state.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ContentSerializerSelector::class)
sealed class SearchNormalSection {
    @Serializable
    @SerialName("jp.garrator.android.pairs.searchnormal.data.entity.SearchNormalSectionResponse.BannerSection")
    data class BannerSection(
        @SerialName(value = "id") val id: String,
        @SerialName(value = "url") val url: String,
        @SerialName(value = "deeplink") val deeplink: String,
        @SerialName(value = "index") val index: Int,
        @SerialName(value = "is_count_banner_impression") val isCountBannerImpression: Boolean,
    ) : SearchNormalSection()

    /**
     * Pairs one Partner with their communities. An empty list decodes fine, but a missing
     * "communities" key fails because it has no default.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.searchnormal.data.entity.SearchNormalSectionResponse.PartnerSection")
    data class PartnerSection(
        @SerialName(value = "partner") val partner: Partner,
        @SerialName(value = "communities") val communities: List<Community>,
    ) : SearchNormalSection() {
        /**
         * The JSON key "nickname" is read into name. realMindMatchCount defaults to null, so
         * responses may omit it.
         */
        @Serializable
        @SerialName("jp.garrator.android.pairs.searchnormal.data.entity.SearchNormalSectionResponse.PartnerSection.Partner")
        data class Partner(
            @SerialName(value = "id") val id: String,
            @SerialName(value = "nickname") val name: String,
            @SerialName(value = "age") val age: Int,
            @SerialName(value = "gender") val gender: String,
            @SerialName(value = "residence_country_id") val residenceCountryId: Long,
            @SerialName(value = "residence_state_id") val residenceStateId: Long,
            @SerialName(value = "last_login_id") val lastLoginId: Long,
            @SerialName(value = "images") val images: List<ImageResponse>,
            @SerialName(value = "is_new") val isNew: BooleanFlag,
            @SerialName(value = "real_mind_match_count") val realMindMatchCount: Int? = null,
            @SerialName(value = "states") val states: States
        ) {
            /**
             * Only like_from_partner may be absent and then reads as BooleanFlag(false). Omitting
             * favorite or commit_membership_status makes decoding fail.
             */
            @Serializable
            @SerialName("jp.garrator.android.pairs.searchnormal.data.entity.SearchNormalSectionResponse.PartnerSection.Partner.States")
            data class States(
                @SerialName(value = "favorite") val isFavorite: BooleanFlag,
                @SerialName(value = "commit_membership_status") val isCommitMembership: BooleanFlag,
                @SerialName(value = "like_from_partner") val isLikeFromPartner: BooleanFlag = BooleanFlag(false),
            )
        }

        /**
         * The key "id" is read into communityId, not id.
         */
        @Serializable
        @SerialName("jp.garrator.android.pairs.searchnormal.data.entity.SearchNormalSectionResponse.PartnerSection.Community")
        data class Community(
            @SerialName("id") val communityId: Long,
            @SerialName("image_url") val imageUrl: String,
        )
    }

    /**
     * Being a data object, every decoded UnknownSection is the same instance with no fields.
     */
    @Serializable
    @SerialName("jp.garrator.android.pairs.searchnormal.data.entity.SearchNormalSectionResponse.UnknownSection")
    data object UnknownSection : SearchNormalSection()
}
