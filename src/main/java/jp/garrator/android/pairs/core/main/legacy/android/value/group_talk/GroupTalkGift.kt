/*
 * Models a gift sent in a group talk. It is decoded from snake_case JSON by kotlinx.serialization
 * and passed between Android components as a Parcelable. GroupTalkGift writes its own fields and
 * hands the main item and each random-box item to StoreItem.writeToParcel. The CREATORs read the
 * same values back in the same order, so a field added on one side must be added on the other at
 * the same position. The create factories build instances from store and random-box models instead
 * of from JSON.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import unnamed.GroupTalkRandomBoxContent

@kotlinx.serialization.Serializable
data class GroupTalkGift(
    val id: Int,
    @kotlinx.serialization.SerialName("recipient_session_id")
    val receiverSessionId: String? = null,
    @kotlinx.serialization.SerialName("sender_user_id")
    val senderUserId: String,
    @kotlinx.serialization.SerialName("store_item")
    val storeItem: StoreItem,
    @Suppress("MaxLineLength")
    @kotlinx.serialization.SerialName("random_box_contents")
    val randomBoxContents: List<StoreItem>? = null,
    @kotlinx.serialization.SerialName("random_box_type")
    val randomBoxType: String? = null,
) : Parcelable {
    /**
     * One item inside a gift. quantity maps to the JSON key stock, and fallbackIconUrl defaults to
     * an empty string, which keeps it non-null for the readString()!! used when unparcelling.
     */
    @kotlinx.serialization.Serializable
    data class StoreItem(
        val category: String,
        val title: String,
        val description: String,
        @kotlinx.serialization.SerialName("stock")
        val quantity: Int,
        @kotlinx.serialization.SerialName("fallback_icon_url")
        val fallbackIconUrl: String = "",
        @kotlinx.serialization.SerialName("random_box_id")
        val randomBoxId: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(category)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeInt(quantity)
            dest.writeString(fallbackIconUrl)
            // The argument is evaluated before the outer call runs. A present randomBoxId
            // therefore writes the flag 1 and then the id: an id of 7 writes 1, 7. A null writes
            // only 0. This keeps an id of 0 distinct from null.
            dest.writeInt(
                randomBoxId?.let {
                    dest.writeInt(1)
                    it
                } ?: 0,
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StoreItem> = object : Parcelable.Creator<StoreItem> {
                override fun createFromParcel(parcel: Parcel): StoreItem {
                    // Reads fields in exactly the order writeToParcel wrote them. Each !! throws
                    // if the matching string was written as null.
                    return StoreItem(
                        category = parcel.readString()!!,
                        title = parcel.readString()!!,
                        description = parcel.readString()!!,
                        quantity = parcel.readInt(),
                        fallbackIconUrl = parcel.readString()!!,
                        randomBoxId =
                        if (parcel.readInt() != 0) {
                            // A nonzero flag means the id follows as the next int.
                            parcel.readInt()
                        } else {
                            null
                        },
                    )
                }

                override fun newArray(size: Int): Array<StoreItem?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Builds a StoreItem from a random-box content entry, putting its contentId in the
             * category slot.
             */
            fun create(content: GroupTalkRandomBoxContent): StoreItem {
                return StoreItem(
                    category = content.id,
                    title = content.title,
                    description = content.description,
                    quantity = content.quantity,
                    fallbackIconUrl = content.fallbackIconUrl,
                    randomBoxId = content.randomBoxId,
                )
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(receiverSessionId)
        dest.writeString(senderUserId)
        // The nested item is written inline with no presence flag, because storeItem is non-null.
        // The reader consumes it with StoreItem.CREATOR at the same point.
        storeItem.writeToParcel(dest, flags)
        // Writes a presence flag, then the count, then each item, so two contents give 1, 2, item,
        // item. The run branch fires only for a null list, because let returns the non-null Unit
        // from forEach.
        randomBoxContents?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(randomBoxType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupTalkGift> =
            object : Parcelable.Creator<GroupTalkGift> {
                override fun createFromParcel(parcel: Parcel): GroupTalkGift {
                    return GroupTalkGift(
                        id = parcel.readInt(),
                        receiverSessionId = parcel.readString(),
                        senderUserId = parcel.readString()!!,
                        storeItem = StoreItem.CREATOR.createFromParcel(parcel),
                        randomBoxContents =
                        if (parcel.readInt() != 0) {
                            val n = parcel.readInt()
                            // Reads n items back to back. A list written as 1, 0 comes back as an
                            // empty list rather than null.
                            val temp = MutableList(n) {
                                StoreItem.CREATOR.createFromParcel(parcel)
                            }
                            temp
                        } else {
                            null
                        },
                        randomBoxType = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkGift?> {
                    return arrayOfNulls(size)
                }
            }

        @Suppress("LongParameterList")
        fun create(
            id: Int,
            receiverSessionId: String,
            senderUserId: String,
            category: GroupTalkStoreGiftCategory,
            storeGift: GroupTalkStoreGift,
            randomBoxType: GroupTalkStoreGift.RandomBox.RandomBoxType?,
            randomBoxContents: List<GroupTalkRandomBoxContent>?,
        ): GroupTalkGift {
            // The main storeItem takes its category, title, description and icon from the category
            // and only quantity from storeGift, and its randomBoxId is always null. Random-box
            // contents and type are mapped only when they are given.
            return GroupTalkGift(
                id = id,
                receiverSessionId = receiverSessionId,
                senderUserId = senderUserId,
                storeItem = StoreItem(
                    category = category.id.apiValue,
                    title = category.title,
                    description = category.description,
                    quantity = storeGift.quantity,
                    fallbackIconUrl = category.fallbackIconUrl,
                    randomBoxId = null,
                ),
                randomBoxContents = randomBoxContents?.map { StoreItem.create(it) },
                randomBoxType = randomBoxType?.type,
            )
        }
    }
}
