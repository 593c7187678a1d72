/*
 * The string arrays that the screens read by these names (R.array ids of the resources of matching
 * snake-case name).
 */
package unnamed

object ArrayResources {
    // The steps that the age verification notice lists (the beginner package dialog shows it)
    val noticeMessages = R.array.notice_messages

    // The daily like-limit choices of the notification settings (index 0 is like-limit id 1)
    val likeLimitOptions = R.array.like_limit_options

    // The good committed-option photo's points (GoodExamplesPhotoSection)
    val points = R.array.committed_option_photo_good_points
}
