/*
 * Ids of the colour resources that the code reads under these names: each field is the id of the colour of the
 * matching name.
 */
package unnamed

object ColorResources {
    const val accent = R.color.accent
    const val groupTalkReactionTint = R.color.group_talk_reaction_tint
    const val groupTalkTicketTint = R.color.group_talk_ticket_tint
    const val joinedCommunityName = R.color.joined_community_name
    const val likeTint = R.color.like_tint
    const val maskBackground = R.color.mask_background
    const val maskFrame = R.color.mask_frame
    const val neutral = R.color.neutral
    const val privateModeIconTint = R.color.private_mode_icon_tint
    const val remaining_time_long = R.color.remaining_time_long
    const val remaining_time_over = R.color.remaining_time_over
    const val remaining_time_short = R.color.remaining_time_short
    const val reviewNgIconTint = R.color.review_ng_icon_tint
    const val roundedTextColor = R.color.rounded_text_color
    const val spreadColor = R.color.spread_color
    const val sub_photo_more_overlay = R.color.sub_photo_more_overlay
    const val timeRemaining = R.color.time_remaining
    const val timeRunningOut = R.color.time_running_out
    const val titleOff = R.color.title_off
    const val titleOn = R.color.title_on
}
