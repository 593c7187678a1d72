/*
 * Ids of the group-talk waiting screen's strings under the names it reads: the host's count of
 * free talk starts left (its digits highlighted).
 */
package unnamed

object GroupTalkStrings {
    const val freeStartCount = R.string.group_talk_free_start_count
    const val hostLabel = R.string.group_talk_host_label
}
