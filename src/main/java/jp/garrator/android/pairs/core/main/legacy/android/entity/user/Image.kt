/*
 * Immutable profile image record: type, default and private flags, review status, sort position,
 * URL and an optional photo attachment. It is parceled to pass between Android components.
 * writeToParcel and ImageCreator.createFromParcel must keep the same field order, and the
 * attachment travels through Java serialization rather than field by field. The review and
 * main-image checks delegate to the ImageType interface's defaults. updateAttachment yields a
 * changed value only by producing a copy.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.domain.entity.ProfilePhotoAttachment
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

data class Image(
    override val id: Long,
    override val imageType: jp.garrator.android.pairs.core.main.legacy.android.value.ImageType,
    override val isDefault: Boolean,
    override val isPrivate: Boolean,
    override val reviewStatus: ReviewStatus,
    override val sort: Int,
    override val url: String,
    override val attachment: ProfilePhotoAttachment?
) : ImageType, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Image> = ImageCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All eight fields are compared, so two images with the same id but a different attachment or
     * sort are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        if (id != other.id) return false
        if (imageType != other.imageType) return false
        if (isDefault != other.isDefault) return false
        if (isPrivate != other.isPrivate) return false
        if (reviewStatus != other.reviewStatus) return false
        if (sort != other.sort) return false
        if (url != other.url) return false
        if (attachment != other.attachment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + imageType.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + reviewStatus.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + url.hashCode()
        // A null attachment contributes 0, so the hash stays defined when no attachment is
        // present.
        result = (31 * result) + (this.attachment?.hashCode() ?: 0)
        return result
    }

    override fun isMain(): Boolean {
        return super.isMain()
    }

    override fun isReviewNG(): Boolean {
        return super.isReviewNG()
    }

    override fun isReviewOk(): Boolean {
        return super.isReviewOk()
    }

    override fun isReviewWaiting(): Boolean {
        return super.isReviewWaiting()
    }

    override fun toImage(): Image {
        return super.toImage()
    }

    /**
     * Returns a new Image through copy and leaves the receiver unchanged.
     */
    override fun updateAttachment(attachment: ProfilePhotoAttachment?): Image {
        return this.copy(attachment = attachment)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        imageType.writeToParcel(dest, flags)
        // Booleans are stored as the ints 1 or 0, and the creator reads any nonzero value as true.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeInt(if (isPrivate) 1 else 0)
        reviewStatus.writeToParcel(dest, flags)
        dest.writeInt(sort)
        dest.writeString(url)
        dest.writeSerializable(attachment)
    }
}
