/*
 * Lists the identity documents a user can pick, each with a numeric id and title and icon resource
 * ids, and makes the constants Parcelable so they can be put in a Bundle or Intent.
 */
package jp.garrator.android.pairs.selfieverification.value

import android.os.Parcel
import android.os.Parcelable
import unnamed.IconResources
import unnamed.StringResources

enum class DocumentType(
    val id: Int,
    val title: Int,
    val icon: Int,
): Parcelable {
    Driver(1, StringResources.driverTitle, IconResources.driverIcon),
    MyNumber(2, StringResources.myNumberTitle, IconResources.myNumberIcon),
    Passport(3, StringResources.passportTitle, IconResources.passportIcon),
    Residence(4, StringResources.residenceTitle, IconResources.residenceIcon),
    HealthInsurance(5, StringResources.healthInsuranceTitle, IconResources.healthInsuranceIcon);

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant's name, not its id or ordinal, so renaming a constant breaks reading
     * parcels written before, while reordering constants does not.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = object : Parcelable.Creator<DocumentType> {
            override fun createFromParcel(parcel: Parcel): DocumentType {
                // valueOf throws IllegalArgumentException on an unknown name, and the !! throws if
                // the parcel yields null.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DocumentType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
