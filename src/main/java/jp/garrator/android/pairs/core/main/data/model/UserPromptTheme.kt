/*
 * Carries the display data for a prompt theme: its title, image URIs, seasonal flag and feeling
 * type. It can be parcelled or serialized. ThemeCreator reads fields in exactly the order
 * writeToParcel writes them. Each read matches the width and type of the write at the same
 * position, so reordering or adding a field on one side alone corrupts every later read.
 */
package jp.garrator.android.pairs.core.main.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserPromptTheme(
    val themeId: Long,
    val themeTitle: String,
    val themeImageUri: String,
    val themeDuoToneImageUri: String,
    val themeIsSeasonal: Boolean,
    val themeBackgroundImageUri: String,
    val themeFeelingType: String
) : Parcelable, Serializable {

    class ThemeCreator : Parcelable.Creator<UserPromptTheme> {
        override fun createFromParcel(parcel: Parcel): UserPromptTheme = with(parcel) {
            UserPromptTheme(
                readLong(), // themeId
                readString()!!, // themeTitle
                readString()!!, // themeImageUri
                readString()!!, // themeDuoToneImageUri
                readInt() != 0, // themeIsSeasonal
                readString()!!, // themeBackgroundImageUri
                readString()!! // themeFeelingType
            )
        }

        override fun newArray(size: Int): Array<UserPromptTheme?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(themeId)
        dest.writeString(themeTitle)
        dest.writeString(themeImageUri)
        dest.writeString(themeDuoToneImageUri)
        // Parcel has no boolean write here, so the flag is stored as 1 for true and 0 for false.
        dest.writeInt(if (themeIsSeasonal) 1 else 0)
        dest.writeString(themeBackgroundImageUri)
        dest.writeString(themeFeelingType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPromptTheme> = ThemeCreator()
    }
}
