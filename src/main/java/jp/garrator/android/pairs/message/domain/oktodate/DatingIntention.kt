/*
 * Carries whether the user may change their dating intentions and which intentions are chosen,
 * with value equality and Android Parcel support. writeToParcel and CREATOR must keep the same
 * order: a flag int, a count, then each intention's enum name.
 */
package jp.garrator.android.pairs.message.domain.oktodate

import android.os.Parcel
import android.os.Parcelable

class DatingIntention(
        val canUpdateIntention: Boolean,
        val intentionIds: List<IntentionIds>
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DatingIntention) return false

        if (canUpdateIntention != other.canUpdateIntention) return false
        if (intentionIds != other.intentionIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = canUpdateIntention.hashCode()
        result = 31 * result + intentionIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "DatingIntention(canUpdateIntention=$canUpdateIntention, intentionIds=$intentionIds)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (canUpdateIntention) 1 else 0)
        dest.writeInt(intentionIds.size)
        intentionIds.forEach {
            dest.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatingIntention> = object : Parcelable.Creator<DatingIntention> {
            override fun createFromParcel(source: Parcel): DatingIntention {
                val canUpdateIntention = source.readInt() != 0
                val idsSize = source.readInt()
                // Each name is turned back into a constant by valueOf, so a name with no matching
                // IntentionIds constant throws; a count of zero yields an empty list.
                val intentionIds = (0 until idsSize).map { IntentionIds.valueOf(source.readString()!!) }
                return DatingIntention(canUpdateIntention, intentionIds)
            }

            override fun newArray(size: Int): Array<DatingIntention?> = arrayOfNulls(size)
        }
    }
}
