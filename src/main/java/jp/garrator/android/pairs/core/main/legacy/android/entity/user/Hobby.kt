/*
 * Immutable hobby entry with an id, text and review status that can pass between Android
 * components as a Parcelable. writeToParcel writes the fields in the exact order HobbyCreator
 * reads them back, and CREATOR is the static field Parcel looks up to rebuild instances.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.HobbyType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

data class Hobby(
    override val id: Long,
    override val hobby: String,
    override val reviewStatus: ReviewStatus
) : HobbyType, Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Hobby> = HobbyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Hobby) return false

        if (id != other.id) return false
        if (hobby != other.hobby) return false
        if (reviewStatus != other.reviewStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + hobby.hashCode()
        result = 31 * result + reviewStatus.hashCode()
        return result
    }

    override fun isReviewWaiting(): Boolean {
        return super.isReviewWaiting()
    }

    override fun toHobby(): Hobby {
        return super.toHobby()
    }

    /**
     * The order is id, hobby, then reviewStatus's own encoding. Changing it without changing
     * HobbyCreator makes reads misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(hobby)
        reviewStatus.writeToParcel(dest, flags)
    }
}
