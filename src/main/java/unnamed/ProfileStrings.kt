/*
 * The texts that the partner profile screen shows: the committed-option icon's tip, and the
 * message when a similar partner can no longer be opened.
 */
package unnamed

object ProfileStrings {
    val committedOptionTips: Int = R.string.profile_committed_option_tips
    val similarPartnerNotFound: Int = R.string.profile_similar_partner_not_found
}
