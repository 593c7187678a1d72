/*
 * Holds one answer to a prompt theme, including its review status and an optional clap count, and
 * makes it Parcelable and Serializable. writeToParcel writes the fields in a fixed order, and
 * AnswerCreator reads them back in that same order. Any change to one side must be matched on the
 * other. The companion CREATOR is the entry point Android uses to rebuild instances.
 */
package jp.garrator.android.pairs.core.main.data.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

data class UserPromptAnswer(
    val themeId: Long,
    val answerId: Long,
    val answerText: String,
    val answerReviewStatus: ReviewStatus,
    val clapCount: Long? = null
) : Parcelable, Serializable {

    class AnswerCreator : Parcelable.Creator<UserPromptAnswer> {
        override fun createFromParcel(parcel: Parcel): UserPromptAnswer = with(parcel) {
            UserPromptAnswer(
                readLong(),
                readLong(),
                readString()!!,
                ReviewStatus.CREATOR.createFromParcel(this),
                clapCount = when (readInt()) {
                    0 -> null
                    else -> readLong()
                }
            )
        }

        override fun newArray(size: Int): Array<UserPromptAnswer?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(themeId)
        dest.writeLong(answerId)
        dest.writeString(answerText)
        // ReviewStatus writes its own fields inline here, and ReviewStatus.CREATOR reads them back
        // from the same position.
        answerReviewStatus.writeToParcel(dest, flags)

        when (clapCount) {
            null -> dest.writeInt(0)
            else -> with(dest) {
                writeInt(1)
                writeLong(clapCount)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPromptAnswer> = UserPromptAnswer.AnswerCreator()
    }
}
