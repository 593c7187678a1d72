/*
 * Ids of the e-mail failure page's string resources under the names that EmailFailedPage reads,
 * of group talk's reaction picker (its button and tooltips),
 * and of the liveness error screen's buttons (take the photo again, the other way on).
 */
package unnamed

object AppStrings {
    const val consentTitle = R.string.id_verification_lp_consent_title
    const val consentButton = R.string.consent_primary_button_label
    const val CantSendEmailTitle = R.string.cant_send_email_title
    const val YouShouldVerifyYourEmail = R.string.you_should_verify_your_email
    const val ChangeEmail = R.string.change_email
    const val JustConfirmYourEmail = R.string.just_confirm_your_email
    const val SendingFailedBecause = R.string.sending_failed_because
    const val ConfirmEmail = R.string.confirm_email
    const val OpenEmailNote = R.string.open_email_note
    const val OpenEmailApp = R.string.open_email_app
    const val reactionChangeTooltip = R.string.reaction_change_tooltip
    const val reactionTapTooltip = R.string.reaction_tap_tooltip
    const val reactionClose = R.string.reaction_close
    const val reactionShowAll = R.string.reaction_show_all
    const val actionLabel = R.string.liveness_retry
    const val alternateActionLabel = R.string.liveness_error_other_options
}
