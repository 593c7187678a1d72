/*
 * Carries only whether a community notification has been read.
 */
package unnamed

data class CpCommunityNotification(
    val read: Boolean,
)
