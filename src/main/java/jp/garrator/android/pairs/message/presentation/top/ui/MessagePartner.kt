/*
 * Holds one partner-user row for the message list, with profile and login details, and flattens it
 * into an Android Parcel. writeToParcel and createFromParcel walk the twelve fields in the same
 * order. A field added in one must be added at the same position in the other. Booleans travel as
 * 1/0 ints, and lastLoginState travels as its enum constant name. The row that draws it is
 * MessagePartnerRow.kt.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * モデルクラス
 *
 * @property id 相手ユーザID
 * @property appealLabel アピールラベル
 * @property dateTime 送受信日時
 * @property name ニックネーム
 * @property message メッセージ内容
 * @property imageUri 画像Uri
 * @property unreadStatus 未読フラグ
 * @property gender Gender
 * @property age 年齢
 * @property residenceState 居住エリア
 * @property lastLoginState 最終ログインステータス
 * @property isBanned BANフラグ
 */
data class MessagePartner(
  override val id: String,
  override val appealLabel: TextResource?,
  override val dateTime: String?,
  override val name: String,
  val message: TextResource?,
  val imageUri: String,
  val unreadStatus: Boolean,
  val gender: Gender,
  val age: Int,
  val residenceState: String,
  val lastLoginState: LastLoginState,
  val isBanned: Boolean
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
    dest.writeInt(if (unreadStatus) 1 else 0)
    // Gender is written as a Parcelable and read back with a non-null assertion, so a null gender
    // fails only when the parcel is read.
    dest.writeParcelable(gender, flags)
    dest.writeInt(age)
    dest.writeString(residenceState)
    // The enum is stored by name. valueOf throws when reading if no constant matches that name.
    dest.writeString(lastLoginState.name)
    dest.writeInt(if (isBanned) 1 else 0)
  }

  companion object CREATOR : Parcelable.Creator<MessagePartner> {
    /**
     * Reads the values in the same order they were written. Both int slots use nonzero as true,
     * and the assertions reject null for id, name, imageUri, gender and residenceState.
     */
    override fun createFromParcel(parcel: Parcel): MessagePartner {
      return MessagePartner(
        parcel.readString()!!,
        parcel.readParcelable(MessagePartner::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readParcelable(MessagePartner::class.java.classLoader),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readParcelable(MessagePartner::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readString()!!,
        LastLoginState.valueOf(parcel.readString()!!),
        parcel.readInt() != 0
      )
    }

    /**
     * Returns an empty array of the requested size.
     */
    override fun newArray(size: Int): Array<MessagePartner?> {
      return arrayOfNulls(size)
    }
  }
}
