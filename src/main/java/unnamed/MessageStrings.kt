/*
 * The labels that the message tab's partner rows show above the preview: unread, or liked.
 */
package unnamed

object MessageStrings {
    const val unread = R.string.message_unread_label
    const val liked = R.string.message_liked_label
}
