/*
 * Describes gifts in the group talk store, either a plain Item or a RandomBox, both with id,
 * quantity, price and discount. RandomBox adds its box type and the category ids of gifts it may
 * include. Only RandomBoxType is Parcelable.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable

sealed class GroupTalkStoreGift {
    abstract val itemId: String
    abstract val quantity: Int
    abstract val price: Int
    abstract val discount: Int


    data class Item(
        override val itemId: String,
        override val quantity: Int,
        override val price: Int,
        override val discount: Int
    ) : GroupTalkStoreGift()

    data class RandomBox(
        override val itemId: String,
        override val quantity: Int,
        override val price: Int,
        override val discount: Int,
        val randomBoxType: RandomBoxType,
        val includedGiftItemsCategories: List<GroupTalkStoreGiftCategory.Id>
    ) : GroupTalkStoreGift() {

        /**
         * type is the API spelling and name the parcel spelling: fromApiValue("special") gives
         * Special, fromApiValue("Special") gives null, and a parcel round trip writes and reads
         * "Special".
         */
        enum class RandomBoxType(
            val type: String
        ) : Parcelable {
            Normal("normal"),
            Special("special")
            ;

            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

            companion object {
                // Unknown API strings give null instead of throwing; associateBy keeps the last
                // constant if two share a type.
                private val apiValues: Map<String, RandomBoxType> = values().associateBy { it.type }
                fun fromApiValue(apiValue: String): RandomBoxType? = apiValues[apiValue]

                @JvmField
                val CREATOR: Parcelable.Creator<RandomBoxType> =
                    object : Parcelable.Creator<RandomBoxType> {
                        override fun newArray(size: Int): Array<RandomBoxType?> = arrayOfNulls(size)
                        override fun createFromParcel(source: Parcel): RandomBoxType {
                            // A null string fails on !!, and a name with no matching constant
                            // makes valueOf throw.
                            return valueOf(source.readString()!!)
                        }
                    }
            }
        }
    }
}
