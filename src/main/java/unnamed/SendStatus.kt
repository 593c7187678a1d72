/*
 * Where a chat message stands in the local send flow: shown as stored (None), still on its way
 * (Sending), or stopped with an error that the user can tap to act on. An error is a Failure or a
 * Warning, each with its own icon, and carries the reason the send gave.
 */
package unnamed

sealed class SendStatus {
    data object None : SendStatus()

    data object Sending : SendStatus()

    sealed class Error : SendStatus() {
        abstract val message: String

        data class Failure(override val message: String = "") : Error()

        data class Warning(override val message: String = "") : Error()
    }
}
