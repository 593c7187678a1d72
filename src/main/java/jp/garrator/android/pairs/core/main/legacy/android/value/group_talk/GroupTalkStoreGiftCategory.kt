/*
 * Models one gift category in the group call store. The nested Id enum maps each category to the
 * string the API uses, and Parcels a category by its enum name. The outer class holds display text
 * and icon URL with the category's gifts, and compares by value over all five fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable

/**
 * グルチャギフトのカテゴリ
 */
class GroupTalkStoreGiftCategory(
        val id: Id,
        val title: String,
        val description: String,
        val fallbackIconUrl: String,
        val gifts: List<GroupTalkStoreGift>
) {
    /**
     * Each case carries the API string that identifies it. find() looks a case up by that string,
     * for example find("like") gives Like.
     */
    enum class Id(val apiValue: String) : Parcelable {
        TalkTicket("group_call_gift_ticket"),
        ReactionTicket("group_call_gift_effect_ticket"),
        RandomBox("group_call_gift_random_box"),
        Like("like"),
        Stamp("message_sticker"),
        Readmark("read_mark"),
        Boost("boost");

        /**
         * This is true for every case except RandomBox and Stamp. For example, TalkTicket and
         * Boost are countable.
         */
        val isCountable get() = this != RandomBox && this != Stamp

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum name is written, not apiValue. IdCreator reads it back with valueOf, so
            // renaming a case breaks reading of a Parcel written under the old name.
            dest.writeString(name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Id> = IdCreator()
            /**
             * The map is built once from all cases. The API strings are all distinct, so no case
             * overwrites another.
             */
            private val apiValues: Map<String, Id> = values().associateBy { it.apiValue }

            fun find(apiValue: String): Id? {
                // This returns null for any string that no case carries, for example "sticker".
                return apiValues[apiValue]
            }
        }

        class IdCreator : Parcelable.Creator<Id> {
            override fun createFromParcel(parcel: Parcel): Id {
                // valueOf throws IllegalArgumentException on an unknown name, and !! throws if the
                // Parcel holds a null string.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Id?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupTalkStoreGiftCategory) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (fallbackIconUrl != other.fallbackIconUrl) return false
        // The gifts lists are compared element by element in order, so the same gifts in a
        // different order make the two categories unequal.
        if (gifts != other.gifts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + fallbackIconUrl.hashCode()
        result = 31 * result + gifts.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupTalkStoreGiftCategory(id=$id, title=$title, description=$description, fallbackIconUrl=$fallbackIconUrl, gifts=$gifts)"
    }
}
