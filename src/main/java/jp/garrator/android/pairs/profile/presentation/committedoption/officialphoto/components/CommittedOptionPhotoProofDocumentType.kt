/*
 * Groups the ProofDocument objects that documentTypes() lists, and is Parcelable so its values fit
 * in a Parcel.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components

import android.os.Parcelable

sealed interface CommittedOptionPhotoProofDocumentType : Parcelable
