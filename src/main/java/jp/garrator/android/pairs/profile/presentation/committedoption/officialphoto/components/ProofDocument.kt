/*
 * Defines a closed set of proof-document kinds as singleton objects, each with a label resource id
 * and an icon resource id. Each object implements one or both marker interfaces, and that choice
 * decides which typed list it may join. BasicResidentRegistrationCard and ResidenceCard join only
 * the committed-option group, InsuranceCard joins only the identity-verification group, and the
 * other three join both. Parceling is written by hand. writeToParcel stores one int, and each
 * Creator reads that int back and returns the existing singleton, so an unparcelled value is the
 * same instance and can be compared by identity.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components

import android.os.Parcel
import android.os.Parcelable

import unnamed.PhotoRegisterStrings
import unnamed.StringIds

sealed class ProofDocument : Parcelable {
    /**
     * Resource id of the display label, taken from the PhotoRegisterStrings entry named like the
     * object.
     */
    abstract val labelRes: Int

    /**
     * Resource id taken from the StringIds entry that has the same name as the labelRes entry.
     */
    abstract val iconRes: Int

    object DriverLicense : ProofDocument(),
        IdentityVerificationProofDocumentType,
        CommittedOptionPhotoProofDocumentType {
        override val labelRes: Int = PhotoRegisterStrings.driver_license
        override val iconRes: Int = StringIds.driver_license

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The object has no state, so this single int is the whole payload. The Creator below
            // reads exactly one int back, which keeps reads and writes aligned for whatever
            // follows in the same Parcel.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DriverLicense> =
            object : Parcelable.Creator<DriverLicense> {
                override fun createFromParcel(parcel: Parcel): DriverLicense {
                    // The int is read and discarded only to move past the written value. The
                    // singleton is returned rather than a new instance.
                    parcel.readInt()
                    return DriverLicense
                }

                // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
                override fun newArray(size: Int): Array<DriverLicense?> = arrayOfNulls(size)
            }
    }

    /**
     * Has the same shape as DriverLicense: both groups and a one-int payload.
     */
    object Passport : ProofDocument(),
        IdentityVerificationProofDocumentType,
        CommittedOptionPhotoProofDocumentType {
        override val labelRes: Int = PhotoRegisterStrings.passport
        override val iconRes: Int = StringIds.passport

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Passport> =
            object : Parcelable.Creator<Passport> {
                override fun createFromParcel(parcel: Parcel): Passport {
                    parcel.readInt()
                    return Passport
                }

                override fun newArray(size: Int): Array<Passport?> = arrayOfNulls(size)
            }
    }

    /**
     * Belongs to both groups, with the same one-int parcel format as the objects above.
     */
    object IndividualNumberCard : ProofDocument(),
        IdentityVerificationProofDocumentType,
        CommittedOptionPhotoProofDocumentType {
        override val labelRes: Int = PhotoRegisterStrings.individual_number_card
        override val iconRes: Int = StringIds.individual_number_card

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IndividualNumberCard> =
            object : Parcelable.Creator<IndividualNumberCard> {
                override fun createFromParcel(parcel: Parcel): IndividualNumberCard {
                    parcel.readInt()
                    return IndividualNumberCard
                }

                override fun newArray(size: Int): Array<IndividualNumberCard?> = arrayOfNulls(size)
            }
    }

    /**
     * Belongs only to the committed-option group, so an IdentityVerificationProofDocumentType
     * value can never be this object.
     */
    object BasicResidentRegistrationCard : ProofDocument(),
        CommittedOptionPhotoProofDocumentType {
        override val labelRes: Int = PhotoRegisterStrings.basic_resident_registration_card
        override val iconRes: Int = StringIds.basic_resident_registration_card

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BasicResidentRegistrationCard> =
            object : Parcelable.Creator<BasicResidentRegistrationCard> {
                override fun createFromParcel(parcel: Parcel): BasicResidentRegistrationCard {
                    parcel.readInt()
                    return BasicResidentRegistrationCard
                }

                override fun newArray(size: Int): Array<BasicResidentRegistrationCard?> =
                    arrayOfNulls(size)
            }
    }

    /**
     * Belongs only to the committed-option group, like BasicResidentRegistrationCard.
     */
    object ResidenceCard : ProofDocument(),
        CommittedOptionPhotoProofDocumentType {
        override val labelRes: Int = PhotoRegisterStrings.residence_card
        override val iconRes: Int = StringIds.residence_card

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ResidenceCard> =
            object : Parcelable.Creator<ResidenceCard> {
                override fun createFromParcel(parcel: Parcel): ResidenceCard {
                    parcel.readInt()
                    return ResidenceCard
                }

                override fun newArray(size: Int): Array<ResidenceCard?> = arrayOfNulls(size)
            }
    }

    /**
     * Belongs only to the identity-verification group. Because of that type, documentTypes(),
     * whose elements are CommittedOptionPhotoProofDocumentType, cannot contain it.
     */
    object InsuranceCard : ProofDocument(),
        IdentityVerificationProofDocumentType {
        override val labelRes: Int = PhotoRegisterStrings.insurance_card
        override val iconRes: Int = StringIds.insurance_card

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InsuranceCard> =
            object : Parcelable.Creator<InsuranceCard> {
                override fun createFromParcel(parcel: Parcel): InsuranceCard {
                    // Consumes the one int written by writeToParcel and returns the shared
                    // instance.
                    parcel.readInt()
                    return InsuranceCard
                }

                override fun newArray(size: Int): Array<InsuranceCard?> = arrayOfNulls(size)
            }
    }
}
