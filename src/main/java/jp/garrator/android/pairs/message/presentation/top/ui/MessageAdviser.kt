/*
 * Holds one adviser row for the message list and flattens it into an Android Parcel. writeToParcel
 * writes the fields in constructor order, and createFromParcel reads them back in that same order.
 * Any field added or reordered must change in both places, or later reads pick up the wrong
 * values.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * モデルクラス
 *
 * @property id                ID
 * @property appealLabel       アピールラベル
 * @property dateTime          送受信日時
 * @property name              表示名
 * @property message           メッセージ内容
 * @property imageUri          アイコン画像URL
 * @property unreadStatus      未読フラグ
 * @property adviser           アドバイザー情報
 */
data class MessageAdviser constructor(
    override val id: String,
    override val appealLabel: TextResource?,
    override val dateTime: String?,
    override val name: String,
    val message: TextResource?,
    val imageUri: String,
    val unreadStatus: Boolean,
    val adviser: Adviser
) : MessageUiModel, Parcelable {
    /**
     * No field carries a file descriptor, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(appealLabel, flags)
        dest.writeString(dateTime)
        dest.writeString(name)
        dest.writeParcelable(message, flags)
        dest.writeString(imageUri)
        // The flag is written as an int: true becomes 1, and any nonzero value reads back as true.
        dest.writeInt(if (unreadStatus) 1 else 0)
        // The adviser goes through Java serialization rather than Parcelable, and createFromParcel
        // casts the result back to Adviser.
        dest.writeSerializable(adviser)
    }

    companion object CREATOR : Parcelable.Creator<MessageAdviser> {
        /**
         * The non-null assertions on id, name and imageUri throw if the parcel held null in those
         * slots. appealLabel, dateTime and message may come back null.
         */
        override fun createFromParcel(parcel: Parcel): MessageAdviser {
            return MessageAdviser(
                parcel.readString()!!,
                parcel.readParcelable(MessageAdviser::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(MessageAdviser::class.java.classLoader),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as Adviser
            )
        }

        /**
         * Returns an empty array of the requested size, filled by the Parcel machinery.
         */
        override fun newArray(size: Int): Array<MessageAdviser?> {
            return arrayOfNulls(size)
        }
    }
}
