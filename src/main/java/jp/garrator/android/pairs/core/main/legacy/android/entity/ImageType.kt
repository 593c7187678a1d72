/*
 * Describes a profile image with its kind, sort position, visibility and review state. toImage
 * copies every field into an Image, and boolean helpers classify the kind and the review status.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.domain.entity.ProfilePhotoAttachment
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Image
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

interface ImageType : Serializable {
    val id: Long
    val attachment: ProfilePhotoAttachment?
    val imageType: jp.garrator.android.pairs.core.main.legacy.android.value.ImageType
    val sort: Int
    val url: String
    val isDefault: Boolean
    val isPrivate: Boolean
    val reviewStatus: ReviewStatus

    /**
     * Copies all eight properties unchanged, including an attachment that may be null.
     */
    fun toImage(): Image = Image(
        id = id,
        imageType = imageType,
        isDefault = isDefault,
        isPrivate = isPrivate,
        reviewStatus = reviewStatus,
        sort = sort,
        url = url,
        attachment = attachment
    )
    /**
     * Has no default body, so every implementer must decide how an Image is built from the given
     * attachment, which may be null.
     */
    fun updateAttachment(attachment: ProfilePhotoAttachment?): Image
    /**
     * True only for the Main kind; every other kind gives false.
     */
    fun isMain(): Boolean = imageType == jp.garrator.android.pairs.core.main.legacy.android.value.ImageType.Main
    fun isReviewWaiting(): Boolean = reviewStatus == ReviewStatus.WAITING
    fun isReviewOk(): Boolean = reviewStatus == ReviewStatus.OK
    fun isReviewNG(): Boolean = reviewStatus == ReviewStatus.NG
}
