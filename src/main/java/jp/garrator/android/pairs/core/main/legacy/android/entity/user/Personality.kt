/*
 * Concrete personality entry that implements PersonalityType and is written to a Parcel field by
 * field. PersonalityCreator reads it back.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.PersonalityType

data class Personality(
    override val id: Long,
    override val personality: String,
    override val personalityId: Long
) : PersonalityType, Parcelable {

    override fun describeContents() = 0
    /**
     * Delegates to the PersonalityType default implementation.
     */
    override fun toPersonality(): Personality = super.toPersonality()

    /**
     * The write order id, personality, personalityId must match the reads in PersonalityCreator.
     */
    override fun writeToParcel(dest: Parcel, i: Int) = with(dest) {
        writeLong(this@Personality.id)
        writeString(this@Personality.personality)
        writeLong(this@Personality.personalityId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Personality> = PersonalityCreator()
    }
}
