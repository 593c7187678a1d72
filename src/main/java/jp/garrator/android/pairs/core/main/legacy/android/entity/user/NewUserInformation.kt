/*
 * Holds the profile fields entered for a new user so they can move between Android components as a
 * Parcel or through Java serialization. NewUserInformationCreator rebuilds it, so the two classes
 * must agree on field order.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.time.LocalDate

data class NewUserInformation(
    var gender: String = "",
    var nickname: String = "",
    var mainImageUrl: String? = null,
    var residenceCountryID: Long = 0L,
    var residenceStateID: Long = 0L,
    var birthday: LocalDate? = null,
    var email: String? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0

    /**
     * The order of these writes is the format that NewUserInformationCreator reads back. Inserting
     * or reordering one write shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, i: Int) = with(dest) {
        writeString(this@NewUserInformation.gender)
        writeString(this@NewUserInformation.nickname)
        writeString(this@NewUserInformation.mainImageUrl)
        writeLong(this@NewUserInformation.residenceCountryID)
        writeLong(this@NewUserInformation.residenceStateID)
        writeSerializable(this@NewUserInformation.birthday)
        writeString(this@NewUserInformation.email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewUserInformation> = NewUserInformationCreator()
    }
}
