/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

object StringIds {
    const val aboutStep2DescriptionCaption = R.string.about_step2_description_caption
    const val aboutStep2DescriptionTitle = R.string.about_step2_description_title
    const val aboutStep2Label = R.string.about_step2_label
    const val aboutStep2RewardDescription = R.string.about_step2_reward_description
    const val aboutStep2RewardNote = R.string.about_step2_reward_note
    const val aboutStep2RewardTitle = R.string.about_step2_reward_title
    const val aboutStep2Title = R.string.about_step2_title
    const val consentPrimaryButtonLabel = R.string.consent_primary_button_label
    const val documentsCaption = R.string.documents_caption
    const val livenessTopDescription = R.string.liveness_top_description
    const val livenessTopStart = R.string.liveness_top_start
    const val livenessTopTitle = R.string.liveness_top_title
    const val statusLabelNegative = R.string.status_label_negative
    const val statusLabelPositive = R.string.status_label_positive
    const val successPrimaryButtonLabel = R.string.success_primary_button_label
    const val takePhotoCaption = R.string.take_photo_caption
}
