/*
 * Models one page of community attachments decoded with kotlinx.serialization, where each item
 * pairs a user with either a pinned-community or a profile-photo attachment. Items are decoded
 * through a custom serializer into the sealed Item hierarchy, and Unknown is a singleton for items
 * that fit neither case. Each item exposes a review flag and an attachment with a prefixed string
 * key, and its user converts to a PartnerModel. nextCursor is null when the JSON omits it.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The name CommunityClient and CommunityAttachmentRepository give this response. */
typealias CommunityAttachmentList = CommunityAttachmentListResponse

@Serializable
data class CommunityAttachmentListResponse(
    val items: List<Item>,
    @SerialName("next_cursor") val nextCursor: String? = null,
) {

    /**
     * Item decoding goes through CommunityAttachmentListResponseItemSerializer instead of the
     * generated serializer, so the subclass chosen for each element depends on that serializer.
     */
    @Serializable(with = CommunityAttachmentListResponseItemSerializer::class)
    sealed class Item {
        abstract val user: User
        abstract val attachment: Attachment
        abstract val isReviewOk: Boolean

        @Serializable
        data class PinnedCommunity(
            val type: String,
            override val user: User,
            override val attachment: Attachment.PinnedCommunity,
        ) : Item() {
            // Defaults to whether the attachment's review status is OK
            override val isReviewOk: Boolean = ReviewStatus.findById(attachment.reviewStatus) == ReviewStatus.OK
        }

        @Serializable
        data class ProfilePhoto(
            val type: String,
            override val user: User,
            override val attachment: Attachment.ProfilePhoto,
        ) : Item() {
            /**
             * Profile-photo items always count as review OK, whatever the attachment holds.
             */
            override val isReviewOk: Boolean = true
        }

        @Serializable
        @Suppress("MemberVisibilityCanBePrivate")
        object Unknown : Item() {
            private const val emptyString = ""

            /**
             * Reading user or attachment on Unknown throws RuntimeException, so callers must rule
             * out Unknown before touching these properties.
             */
            override val user: User
                get() = throw RuntimeException("User not found")

            override val attachment: Attachment
                get() = throw RuntimeException("Attachment not found")

            override val isReviewOk: Boolean = false
        }
    }

    @Serializable
    data class User(
        val id: String,
        val age: Int,
        val nickname: String,
        val gender: String,
        @SerialName("residence_country_id") val residenceCountryId: Long,
        @SerialName("residence_state_id") val residenceStateId: Long,
        @SerialName("last_login_id") val lastLoginId: Long,
        val states: States,
        @SerialName("images") val imageList: List<ImageResponse>,
    ) {
        @Serializable
        data class States(
            @SerialName("favorite") val favorite: Int,
        ) {
            /**
             * Computed on every read from the raw favorite int, so it always follows the decoded
             * value.
             */
            val isFavorite: Boolean get() = favorite == 1
        }

        /**
         * Gender is looked up from the raw string, every image is mapped with toImage, and
         * lastLoginId is passed on as lastLoginId.
         */
        fun toPartnerModel(): PartnerModel {
            val gender = Gender.findById(gender)
            return PartnerModel(
                id = id,
                nickname = nickname,
                age = age,
                images = imageList.map { it.toImage() },
                gender = gender,
                state = PartnerModel.StateModel(isFavorite = states.isFavorite),
                profile = PartnerModel.ProfileModel(
                    residenceCountryId = residenceCountryId,
                    residenceStateId = residenceStateId,
                    lastLoginId = lastLoginId,
                )
            )
        }
    }

    @Serializable
    sealed class Attachment {
        abstract val attachmentId: String
        abstract val imageUrl: String
        abstract val comment: String

        @Serializable
        data class PinnedCommunity(
            @SerialName("id") val pinnedCommunityId: Long,
            @SerialName("image_url") override val imageUrl: String,
            @SerialName("comment") override val comment: String,
            @SerialName("review_status") val reviewStatus: Int,
        ) : Attachment() {
            /**
             * The prefix keeps keys from the two attachment kinds apart when their numeric ids
             * match: id 5 gives "attachment_pinned_community_5" here and
             * "attachment_profile_photo_5" below.
             */
            override val attachmentId: String = "attachment_pinned_community_${pinnedCommunityId}"
        }

        @Serializable
        data class ProfilePhoto(
            @SerialName("id") val profilePhotoId: Long,
            @SerialName("image_url") override val imageUrl: String,
            @SerialName("comment") override val comment: String,
            @SerialName("user_image_id") val userImageId: Long,
        ) : Attachment() {
            override val attachmentId: String = "attachment_profile_photo_${profilePhotoId}"
        }
    }
}

/**
 * Picks an item's class by its type field, as the attachment ids name the kinds: pinned_community
 * and profile_photo. Any other or missing type decodes as Unknown.
 */
object CommunityAttachmentListResponseItemSerializer :
    JsonContentPolymorphicSerializer<CommunityAttachmentListResponse.Item>(CommunityAttachmentListResponse.Item::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CommunityAttachmentListResponse.Item> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "pinned_community" -> CommunityAttachmentListResponse.Item.PinnedCommunity.serializer()
            "profile_photo" -> CommunityAttachmentListResponse.Item.ProfilePhoto.serializer()
            else -> CommunityAttachmentListResponse.Item.Unknown.serializer()
        }
}
