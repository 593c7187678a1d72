/*
 * Pairs a prompt theme with the user's answer. It makes the pair Parcelable and Serializable by
 * delegating to each part's own parcel code.
 */
package jp.garrator.android.pairs.core.main.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserPrompt(
    val theme: UserPromptTheme,
    val answer: UserPromptAnswer
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The theme is written before the answer, and createFromParcel reads them back in this
        // same order.
        theme.writeToParcel(dest, flags)
        answer.writeToParcel(dest, flags)
    }

    companion object CREATOR: Parcelable.Creator<UserPrompt> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): UserPrompt {
            return UserPrompt(
                theme = UserPromptTheme.CREATOR.createFromParcel(parcel),
                answer = UserPromptAnswer.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<out UserPrompt?> {
            // Returns an all-null array of the requested size for Parcel array reading.
            return arrayOfNulls(size)
        }
    }
}
