/*
 * Holds one community's details as an immutable value that can be compared, hashed and passed
 * through an Android Parcel. writeToParcel flattens the twelve fields in a fixed order and nests
 * the category and review status through their own writeToParcel. CommunityCreator reads the
 * fields back in exactly that order, so adding, removing or reordering a field means changing both
 * sides together. equals and hashCode cover every field, so two instances match only when all
 * twelve fields match.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.CommunityType
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import unnamed.ProfileMarker

data class Community(
    override val id: Long,
    override val canUploadImage: Boolean,
    override val category: CommunityCategory,
    override val description: String,
    override val isPickup: Boolean,
    override val isJoin: Boolean,
    override val isMine: Boolean,
    override val maleParticipants: Int,
    override val name: String,
    override val participants: Int,
    override val photoUrl: String,
    override val reviewStatus: ReviewStatus
) : CommunityType, Parcelable, ProfileMarker {

    /**
     * Delegates to the default toCommunity inherited from a supertype.
     */
    override fun toCommunity(): Community = super.toCommunity()

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Community) return false
        if (id != other.id) return false
        if (canUploadImage != other.canUploadImage) return false
        if (category != other.category) return false
        if (description != other.description) return false
        if (isPickup != other.isPickup) return false
        if (isJoin != other.isJoin) return false
        if (isMine != other.isMine) return false
        if (maleParticipants != other.maleParticipants) return false
        if (name != other.name) return false
        if (participants != other.participants) return false
        if (photoUrl != other.photoUrl) return false
        if (reviewStatus != other.reviewStatus) return false
        return true
    }

    /**
     * Folds each field in with a multiplier of 31, so field order affects the result. It uses the
     * same fields as equals, which keeps equal instances at equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + canUploadImage.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + isPickup.hashCode()
        result = 31 * result + isJoin.hashCode()
        result = 31 * result + isMine.hashCode()
        result = 31 * result + maleParticipants.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + participants.hashCode()
        result = 31 * result + photoUrl.hashCode()
        result = 31 * result + reviewStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "Community(id=$id, canUploadImage=$canUploadImage, category=$category, description=$description, isPickup=$isPickup, isJoin=$isJoin, isMine=$isMine, maleParticipants=$maleParticipants, name=$name, participants=$participants, photoUrl=$photoUrl, reviewStatus=$reviewStatus)"
    }

    /**
     * The write order here is the parcel format. If it differs from the reads in CommunityCreator,
     * every later read lands on the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            // Booleans are stored as 1 or 0, and the creator treats any nonzero int as true.
            writeInt(if (canUploadImage) 1 else 0)
            // The category writes its fields inline rather than through writeParcelable, so no
            // class name is stored and the reader must call CommunityCategory.CREATOR directly.
            category.writeToParcel(this, flags)
            writeString(description)
            writeInt(if (isPickup) 1 else 0)
            writeInt(if (isJoin) 1 else 0)
            writeInt(if (isMine) 1 else 0)
            writeInt(maleParticipants)
            writeString(name)
            writeInt(participants)
            writeString(photoUrl)
            reviewStatus.writeToParcel(this, flags)
        }
    }

    class CommunityCreator : Parcelable.Creator<Community> {
        override fun createFromParcel(parcel: Parcel): Community {
            // Each readString()!! throws NullPointerException if a null string sits at that
            // position. A parcel written by writeToParcel never holds one, because the string
            // fields are non-null.
            return Community(
                id = parcel.readLong(),
                canUploadImage = parcel.readInt() != 0,
                category = CommunityCategory.CREATOR.createFromParcel(parcel),
                description = parcel.readString()!!,
                isPickup = parcel.readInt() != 0,
                isJoin = parcel.readInt() != 0,
                isMine = parcel.readInt() != 0,
                maleParticipants = parcel.readInt(),
                name = parcel.readString()!!,
                participants = parcel.readInt(),
                photoUrl = parcel.readString()!!,
                reviewStatus = ReviewStatus.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill in.
         */
        override fun newArray(size: Int): Array<Community?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Community> = CommunityCreator()
    }
}
