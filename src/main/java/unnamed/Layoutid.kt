/*
 * Ids of the layouts and strings that the consent rows (ConsentListItem) read under these names:
 * each field is the id of the resource of the same name.
 */
package unnamed

object Layoutid {
    const val consent = R.layout.consent
    const val spacer = R.layout.spacer
    const val button = R.layout.button
    const val consent_list = R.layout.consent_list
    const val text = R.layout.text
    const val consent_summary = R.layout.consent_summary
}

object StringId {
    const val topic_usevest_cwt_title = R.string.topic_usevest_cwt_title
    const val numeric_description = R.string.numeric_description
    const val global_select_category_title = R.string.global_select_category_title
    const val global_connection_err_desc = R.string.global_connection_err_desc
    // The RealMind setup selector's commit and reset buttons
    const val primaryButtonLabel = R.string.primary_button_label
    const val legacyTextButtonLabel = R.string.legacy_text_button_label
}
