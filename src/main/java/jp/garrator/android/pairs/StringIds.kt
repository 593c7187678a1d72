/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 */
package jp.garrator.android.pairs

object StringIds {
    const val emptyStateLabel = R.string.empty_state_label
    const val officialPhotoConfirmationPrimaryLabel = R.string.official_photo_confirmation_primary_label
    const val officialPhotoConfirmationSecondaryLabel = R.string.official_photo_confirmation_secondary_label
    const val onboardingAgreementPrimaryLabel = R.string.onboarding_agreement_primary_label
}
