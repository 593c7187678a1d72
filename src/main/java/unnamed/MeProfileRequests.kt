/*
 * The bodies and answers of MeApi's profile calls, written from their callers (MeProfileClient,
 * MeProfileRepository). ProfileRequest is what PUT/POST me/profile send: the introduction alone,
 * or one edited profile row (FromProfileTypeRequest) under the row's snake-case key - a select or
 * a state by its master id(s) under KEY_id, a text input by its text. ProfilePhotoRequest carries
 * the flagged attachments of one photo; ReorderImagesRequest the image ids in their new order.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ProfileRequest {
    @Serializable
    @SerialName("introduction")
    data class Introduction(val introduction: String) : ProfileRequest()

    @Serializable
    sealed class FromProfileTypeRequest : ProfileRequest() {
        /** One value: PUT me/profile. */
        @Serializable
        @SerialName("single")
        data class SingleRequest(val key: String, val value: String) : FromProfileTypeRequest()

        /** A list of values: POST me/profile. */
        @Serializable
        @SerialName("multiple")
        data class MultipleRequest(val key: String, val values: List<String>) : FromProfileTypeRequest()

        companion object {
            fun fromProfileType(type: ProfileType): FromProfileTypeRequest {
                val name = type::class.java.simpleName.replace(Regex("(?<=[a-z])(?=[A-Z])"), "_").lowercase()
                return when (val value = type.createValue()) {
                    is ProfileValue.Select.Single -> SingleRequest("${name}_id", value.value.id.toString())
                    is ProfileValue.Select.Multiple -> MultipleRequest("${name}_id", value.values.map { it.id.toString() })
                    is ProfileValue.State -> SingleRequest("${name}_id", value.state.id.toString())
                    is ProfileValue.Input.Single -> SingleRequest(name, value.value)
                    is ProfileValue.Input.Multiple -> MultipleRequest(name, value.values.map { it.value })
                    is ProfileValue.Range -> MultipleRequest(name, listOf(value.from.toString(), value.to.toString()))
                    else -> throw IllegalArgumentException("$name is not edited through me/profile")
                }
            }
        }
    }
}

@Serializable
data class ProfilePhotoRequest(
    @SerialName("user_image_id") val userImageId: Long,
    val attachments: List<ProfilePhotoAttachment2>,
) {
    @Serializable
    sealed class ProfilePhotoAttachment2 {
        @Serializable
        @SerialName("comment")
        data class Comment(val comment: String) : ProfilePhotoAttachment2()

        @Serializable
        @SerialName("community")
        data class Community(val id: Long) : ProfilePhotoAttachment2()
    }
}

/** POST me/profile/photo_attachment answers the photo's attachment. */
typealias ProfilePhotoResponse = ProfilePhotoAttachmentResponse

@Serializable
data class ReorderImagesRequest(val ids: List<Long>)

@Serializable
data class PinnedCommunityRegisterRequest(
    @SerialName("community_id") val communityId: Long,
    val comment: String,
    @SerialName("image_path") val imagePath: String?,
)

/** The pinned-community answers wrap the pinned community. */
typealias PinnedCommunityWrapper = PinnedCommunityResponseWrapper
