/*
 * Returns the five ProofDocument objects that implement CommittedOptionPhotoProofDocumentType, in
 * a fixed order, as an immutable list. The element type keeps InsuranceCard out, and the listing
 * order is the order consumers receive.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.components

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

fun documentTypes(): ImmutableList<CommittedOptionPhotoProofDocumentType> =
    persistentListOf(
        ProofDocument.DriverLicense,
        ProofDocument.Passport,
        ProofDocument.IndividualNumberCard,
        ProofDocument.BasicResidentRegistrationCard,
        ProofDocument.ResidenceCard,
    )
