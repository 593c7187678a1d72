/*
 * Groups DriverLicense, Passport, IndividualNumberCard and InsuranceCard, and is Parcelable like
 * its sibling interface.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components

import android.os.Parcelable

sealed interface IdentityVerificationProofDocumentType : Parcelable
