/*
 * Rebuilds an Image from a Parcel, reading fields in exactly the order Image.writeToParcel wrote
 * them: id, image type, default flag, private flag, review status, sort, URL, attachment.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.domain.entity.ProfilePhotoAttachment
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

class ImageCreator : Parcelable.Creator<Image> {
    override fun newArray(size: Int): Array<Image?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): Image {
        return with(parcel) {
            // Kotlin evaluates arguments left to right, so their order here is the read order. The
            // attachment cast allows null, while a null URL fails at !!.
            Image(
                readLong(),
                jp.garrator.android.pairs.core.main.legacy.android.value.ImageType.CREATOR.createFromParcel(this),
                readInt() != 0,
                readInt() != 0,
                ReviewStatus.CREATOR.createFromParcel(this),
                readInt(),
                readString()!!,
                readSerializable() as ProfilePhotoAttachment?
            )
        }
    }
}
