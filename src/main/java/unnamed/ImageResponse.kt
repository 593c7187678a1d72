/*
 * Maps a serialized image record onto the Image entity. Integer flags and review codes become
 * booleans and enums, and the optional attachment becomes a ProfilePhotoAttachment.
 */
package unnamed

import jp.garrator.android.pairs.core.main.domain.entity.ProfilePhotoAttachment
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys come from SerialName where one is given, and sort, url and attachment use their property
 * names. Because of their defaults, is_default, is_private and attachment may be absent.
 */
@Serializable
data class ImageResponse(
    @SerialName("id") val id: Long,
    @SerialName("image_type") val imageType: Int,
    // Flags are transported as integers (0 = false)
    @SerialName("is_default") val isDefault: Int = 0,
    @SerialName("is_private") val isPrivate: Int = false.toInt(),
    @SerialName("review_status") val reviewStatus: Int,
    val sort: Int,
    val url: String,
    val attachment: ProfilePhotoAttachmentResponse? = null,
) {

    /**
     * A communityId of zero or below becomes null, so 0 maps to null. A missing attachment
     * reviewStatus falls back to ReviewStatus.OK.
     */
    fun toImage(): Image = Image(
        id = id,
        imageType = ImageType.findById(imageType),
        isDefault = isDefault.toBoolean(),
        isPrivate = isPrivate.toBoolean(),
        reviewStatus = ReviewStatus.findById(reviewStatus),
        sort = sort,
        url = url,
        attachment = attachment?.let { response ->
            ProfilePhotoAttachment(
                comment = response.comment,
                communityId = response.communityId?.takeIf { it > 0 },
                reviewStatus = response.reviewStatus?.let { ReviewStatus.findById(it.toInt()) } ?: ReviewStatus.OK,
            )
        },
    )

}
