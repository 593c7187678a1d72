/*
 * The deep link state that outlives a screen: whether a group talk invitation is waiting to be
 * reported once its user has registered. Logout clears it and a new registration resets it.
 */
package unnamed

class DeepLinkRepository {

    private var pendingInvitation = false

    fun clear() {
        pendingInvitation = false
    }

    fun reset() = clear()

    fun hasPendingInvitation(): Boolean = pendingInvitation

    fun clearPendingInvitation() {
        pendingInvitation = false
    }
}
